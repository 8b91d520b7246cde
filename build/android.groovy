// Runs inside Maven (gmavenplus-plugin, phase generate-sources) after dependency resolution.
//  1. Every resolved <type>aar</type> dependency (transitive ones included) is unpacked to
//     target/aars/<g>__<a>__<v>/ and its artifact object is pointed at classes.jar with a
//     handler that puts it on the class path: kotlinc, javac and Surefire then see it with
//     the scope Maven resolved for it. Jars in an AAR's libs/ folder are added too.
//  2. Library resources are made digestible for Debian's aapt (framework-res = API 29):
//     resource folders qualified -v30 and above are dropped, and references to android:
//     attributes the API 29 framework does not define (android:lStar, ...) are removed.
//  3. aapt generates R.java for the app package and every library package
//     (--extra-packages) into target/generated-sources/r and links target/resources.ap_,
//     the binary resource APK that Robolectric loads (see test_config.properties).
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def t0 = System.currentTimeMillis()
File basedir = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aars')
String appPackage = project.properties['android.package']
File frameworkRes = new File(project.properties['android.framework.res'] ?: '/usr/share/android-framework-res/framework-res.apk')
int maxApi = (project.properties['android.aapt.maxApi'] ?: '29') as int
String aapt = project.properties['android.aapt'] ?: 'aapt'

def classpathHandler = { String type ->
    def h = new DefaultArtifactHandler(type)
    h.extension = 'jar'; h.language = 'java'; h.addedToClasspath = true
    h
}
def aarHandler = classpathHandler('aar')
def jarHandler = classpathHandler('jar')

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            File out = new File(dir, e.name)
            if (!out.canonicalPath.startsWith(dir.canonicalPath)) throw new IllegalStateException("bad entry ${e.name}")
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { i -> out.withOutputStream { o -> o << i } }
        }
    }
}

// ---------- 0. batch mode: build/batch.txt lists files/folders (relative to src/main/java) ----------
File batchList = new File(basedir, 'build/batch.txt')
if (batchList.exists()) {
    File src = new File(basedir, 'src/main/java'), farm = new File(target, 'batch-src')
    farm.deleteDir(); farm.mkdirs()
    int n = 0
    batchList.eachLine { line ->
        line = line.replaceAll(/#.*/, '').trim()
        if (!line) return
        File from = new File(src, line)
        if (!from.exists()) throw new IllegalStateException("build/batch.txt: no such file src/main/java/$line")
        def files = from.isDirectory() ? from.listFiles().findAll { it.isFile() } : [from]   // a folder: its files, not sub-folders
        files.findAll { it.name.endsWith('.kt') || it.name.endsWith('.java') }.each { f ->
            File link = new File(farm, src.toPath().relativize(f.toPath()).toString())
            link.parentFile.mkdirs()
            if (!link.exists()) { java.nio.file.Files.createSymbolicLink(link.toPath(), f.toPath()); n++ }
        }
    }
    log.info("batch: ${n} source files linked into ${farm}")
} else {
    // the build: every file of src/main/java but those that build/left-out.txt lists (`path  reason`)
    File src = new File(basedir, 'src/main/java'), farm = new File(target, 'app-src')
    Set<String> out = new HashSet<>()
    File left = new File(basedir, 'build/left-out.txt')
    if (left.exists()) left.eachLine { line ->
        line = line.replaceAll(/#.*/, '').trim()
        if (line) out << line.split(/\s+/)[0]
    }
    farm.deleteDir(); farm.mkdirs()
    int n = 0
    src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        String rel = src.toPath().relativize(f.toPath()).toString()
        if (!(f.name.endsWith('.kt') || f.name.endsWith('.java')) || out.contains(rel)) return
        File link = new File(farm, rel)
        link.parentFile.mkdirs()
        java.nio.file.Files.createSymbolicLink(link.toPath(), f.toPath()); n++
    }
    log.info("build: ${n} source files linked into ${farm}, ${out.size()} left out (build/left-out.txt)")
}

// ---------- framework symbols known to aapt's framework-res.apk ----------
File fwSymbols = new File(aarRoot, 'framework-symbols.txt')
Set<String> fw = new HashSet<>()
if (!fwSymbols.exists()) {
    aarRoot.mkdirs()
    def p = [aapt, 'dump', 'resources', frameworkRes.path].execute()
    def names = new TreeSet<String>()
    p.inputStream.eachLine { line ->
        def m = line =~ /spec resource 0x[0-9a-f]+ android:([a-z-]+)\/([A-Za-z0-9_.]+):/
        if (m.find()) names << "${m.group(1)}/${m.group(2)}"
    }
    p.waitFor()
    if (p.exitValue() != 0 || names.isEmpty()) throw new IllegalStateException("'aapt dump resources ${frameworkRes}' failed: is Debian's aapt + android-framework-res installed?")
    fwSymbols.text = names.join('\n')
}
fwSymbols.eachLine { fw << it }

// ---------- 1. AARs onto the class path ----------
def resolved = project.@resolvedArtifacts as Set
def extra = []
def resLibs = []   // [artifact, dir] of AARs whose resources go into the app
resolved.findAll { it.type == 'aar' }.each { a ->
    File dir = new File(aarRoot, "${a.groupId}__${a.artifactId}__${a.baseVersion}")
    File stamp = new File(dir, '.unpacked')
    File aarFile = a.file.name.endsWith('.aar') ? a.file : new File(dir, 'source.aar')
    if (!stamp.exists()) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        // make resources digestible for aapt + API 29 framework
        File res = new File(dir, 'res')
        if (res.isDirectory()) {
            res.eachDir { sub ->
                def v = sub.name =~ /-v(\d+)(-|$)/
                if (v.find() && (v.group(1) as int) > maxApi) { sub.deleteDir() }
            }
            // AAPT2-only <macro> elements: collect them, then inline @macro/name references
            def macros = [:]
            res.eachFileRecurse { f ->
                if (!f.name.endsWith('.xml') || !f.parentFile.name.startsWith('values')) return
                (f.getText('UTF-8') =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { all, n, body -> macros[n] = body.trim() }
            }
            def shim = new TreeSet<String>()
            res.eachFileRecurse { f ->
                if (!f.name.endsWith('.xml')) return
                String s = f.getText('UTF-8'); String o = s
                if (macros) {
                    s = s.replaceAll(/(?s)\s*<macro\s+name="[^"]+"\s*>.*?<\/macro>/, '')
                    for (int i = 0; i < 3 && s.contains('@macro/'); i++)
                        s = s.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) ? macros[n] : all }
                }
                // aapt1 rejects an attr listed twice in one declare-styleable (aapt2 tolerates it)
                s = s.replaceAll(/(?s)(<declare-styleable\b[^>]*>)(.*?)(<\/declare-styleable>)/) { all, open, body, close ->
                    def seen = new HashSet()
                    open + body.replaceAll(/(?s)\s*<attr\s+name="([^"]+)"[^>]*?(\/>|>.*?<\/attr>)/) { whole, n, rest -> seen.add(n) ? whole : "" } + close
                }
                // attributes android:foo="..." of unknown attrs
                s = s.replaceAll(/\s+android:([A-Za-z0-9_]+)="[^"]*"/) { all, n -> fw.contains("attr/$n".toString()) || n == 'id' ? all : '' }
                // <item name="android:foo">...</item> in styles
                s = s.replaceAll(/(?s)<item\s+name="android:([A-Za-z0-9_]+)"\s*(\/>|>.*?<\/item>)/) { all, n, rest -> fw.contains("attr/$n".toString()) ? all : '' }
                // <attr name="android:foo" [format=..]/> inside declare-styleable: drop unknown ones,
                // and the format of known ones (aapt1: "Attribute android:alpha has already been defined")
                // An unknown one becomes app attr "android_foo": the R field keeps the name the
                // library code was compiled against (Styleable_android_foo) and reads "not set".
                s = s.replaceAll(/<attr\b[^>]*?name="android:([A-Za-z0-9_]+)"[^>]*?\/>/) { all, n ->
                    if (fw.contains("attr/$n".toString())) return "<attr name=\"android:$n\"/>"
                    shim << n.toString(); return "<attr name=\"android_$n\"/>"
                }
                // forward references to ids: aapt2 accepts @id/x before @+id/x is seen, aapt1 does not
                if (!f.parentFile.name.startsWith('values')) s = s.replace('"@id/', '"@+id/')
                // <dimen>30%</dimen>: aapt1 only takes fractions as <item type="dimen">
                s = s.replaceAll(/<dimen\s+name="([^"]+)"\s*>([-0-9.]+%p?)<\/dimen>/) { all, n, v -> "<item name=\"$n\" type=\"dimen\">$v</item>" }
                // <id name="x"/> (aapt2 syntax) -> <item type="id" name="x"/>
                s = s.replaceAll(/<id\s+name="([^"]+)"\s*(\/>|>\s*<\/id>)/) { all, n, rest -> "<item type=\"id\" name=\"$n\"/>" }
                // values whose body references an unknown @android:type/name or ?android:attr/name
                s = s.replaceAll(/(?s)<(item|color|dimen|drawable|string)\b([^>]*)>\s*[@?]android:(?:([a-z]+)\/)?([A-Za-z0-9_.]+)\s*<\/\1>/) { all, tag, attrs, type, n ->
                    fw.contains("${type ?: 'attr'}/$n".toString()) ? all : ''
                }
                if (s != o) f.write(s, 'UTF-8')
            }
            new File(dir, 'shim-attrs.txt').text = shim.join('\n')
        }
        stamp.text = a.file.path
    }
    File classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {   // an AAR without code: give Maven a valid empty jar
        new java.util.zip.ZipOutputStream(new FileOutputStream(classes)).withCloseable { it.putNextEntry(new java.util.zip.ZipEntry('META-INF/')); it.closeEntry() }
    }
    a.file = classes
    a.artifactHandler = aarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { j ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}__libs__${j.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler)
        x.file = j
        extra << x
    }
    if (a.scope != 'test') resLibs << [a, dir]
}
if (extra) {
    def all = new LinkedHashSet(resolved); all.addAll(extra)
    project.resolvedArtifacts = all
}

// ---------- 3. aapt: R.java for all packages + resources.ap_ ----------
File rDir = new File(target, 'generated-sources/r')
File apk = new File(target, 'resources.ap_')
rDir.deleteDir(); rDir.mkdirs()
def packages = new LinkedHashSet<String>()
def resDirs = []
File appRes = new File(basedir, 'src/main/res')
if (appRes.isDirectory()) resDirs << appRes
File stubRes = new File(basedir, 'stubs/res')   // the stand-ins' resources (payment forms, licence list)
if (stubRes.isDirectory()) resDirs << stubRes
resLibs.each { a, dir ->
    File res = new File(dir, 'res')
    File man = new File(dir, 'AndroidManifest.xml')
    if (man.exists()) {
        def m = man.getText('UTF-8') =~ /package="([^"]+)"/
        if (m.find() && m.group(1) != appPackage) packages << m.group(1)
    }
    if (res.isDirectory() && res.list().length > 0) resDirs << res
}
// app attrs standing in for android attrs newer than API 29 (see the filter above)
def shimAttrs = new TreeSet<String>()
resLibs.each { a, dir -> File f = new File(dir, 'shim-attrs.txt'); if (f.exists()) f.eachLine { if (it.trim()) shimAttrs << it.trim() } }
if (shimAttrs) {
    File shimRes = new File(aarRoot, '_shim/res/values'); shimRes.mkdirs()
    new File(shimRes, 'android_shim_attrs.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        shimAttrs.collect { "    <attr name=\"android_$it\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>" }.join('\n') +
        '\n</resources>\n'
    resDirs << shimRes.parentFile
}
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(basedir, 'src/main/AndroidManifest.xml').path,
           '-I', frameworkRes.path,
           '-J', rDir.path, '-F', apk.path,
           '--custom-package', appPackage,
           '--output-text-symbols', target.path]
(project.properties['android.extra.packages'] ?: '').split(':').each { if (it) packages << it }
if (packages) cmd += ['--extra-packages', packages.join(':')]
File assets = new File(basedir, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
resDirs.each { cmd += ['-S', it.path] }
new File(target, 'aapt-command.txt').text = cmd.join(' \\\n  ')
def proc = cmd.execute()
def out = new StringBuilder(); def err = new StringBuilder()
proc.consumeProcessOutput(out, err)
proc.waitFor()
if (proc.exitValue() != 0) {
    log.error(out.toString()); log.error(err.toString())
    throw new IllegalStateException("aapt failed (exit ${proc.exitValue()}); command in target/aapt-command.txt")
}
if (err.toString().trim()) log.debug(err.toString())
// ---------- 4. ViewBinding classes from src/main/res/layout/*.xml (as the Android build makes them) ----------
// Class name from the layout file name (fragment_foo.xml -> FragmentFooBinding), one field per view with
// an android:id (an <include> with an id becomes a field of the included layout's binding), bind(View),
// inflate(LayoutInflater[, ViewGroup, boolean]) and getRoot(). Written into every package of
// <android.binding.packages> (pom.xml); a class that src/main/java already holds is not generated.
File layoutDir = new File(basedir, 'src/main/res/layout')
def bindingPackages = (project.properties['android.binding.packages'] ?: '').split(':').findAll { it }
int nBindings = 0
if (layoutDir.isDirectory() && bindingPackages) {
    def camel = { String n, boolean upper -> String c = n.split('_').findAll { it }.collect { it[0].toUpperCase() + it.substring(1) }.join(''); upper ? c : c[0].toLowerCase() + c.substring(1) }
    def viewClass = { String tag ->
        if (tag.contains('.')) return tag
        if (tag in ['View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView']) return "android.view.$tag"
        if (tag == 'WebView') return 'android.webkit.WebView'
        "android.widget.$tag"
    }
    def layouts = [:]
    layoutDir.listFiles().findAll { it.name.endsWith('.xml') }.sort { it.name }.each { f ->
        def root = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).documentElement
        def fields = []   // [name, type, idName, includeLayout]
        def walk
        walk = { org.w3c.dom.Element node ->
            String id = node.getAttribute('android:id')
            if (id) {
                String idName = id.replaceFirst(/^@\+?id\//, '')
                String tag = node.tagName
                if (tag == 'include') {
                    String inc = node.getAttribute('layout').replaceFirst(/^@layout\//, '')
                    fields << [camel(idName, false), camel(inc, true) + 'Binding', idName, inc]
                } else if (tag != 'merge') {
                    fields << [camel(idName, false), viewClass(tag == 'fragment' ? 'androidx.fragment.app.FragmentContainerView' : tag), idName, null]
                }
            }
            def kids = node.childNodes
            for (int k = 0; k < kids.length; k++) if (kids.item(k) instanceof org.w3c.dom.Element) walk(kids.item(k))
        }
        walk(root)
        layouts[f.name - '.xml'] = [viewClass(root.tagName), fields, root.getAttribute('android:id')]
    }
    File src = new File(basedir, 'src/main/java')
    // a layout naming a view class of this project that build/left-out.txt leaves out gets no binding
    // (nor do the layouts that include it)
    Set<String> leftOut = new HashSet<>()
    File leftList = new File(basedir, 'build/left-out.txt')
    if (leftList.exists() && !batchList.exists()) leftList.eachLine { line ->
        line = line.replaceAll(/#.*/, '').trim()
        if (line) leftOut << line.split(/\s+/)[0]
    }
    def missing = { String type ->
        String rel = type.replace('.', '/')
        [rel + '.kt', rel + '.java'].any { leftOut.contains(it) } ||
            (type.startsWith('com.lansanor.') && ![rel + '.kt', rel + '.java'].any { new File(src, it).exists() } && !type.contains('databinding'))
    }
    boolean dropped = true
    while (dropped) {
        dropped = false
        layouts.keySet().toList().each { String name ->
            def (rootType, fields, rootId) = layouts[name]
            if (missing(rootType) || fields.any { fn, ft, i, inc -> inc ? !layouts.containsKey(inc) : missing(ft) }) { layouts.remove(name); dropped = true }
        }
    }
    bindingPackages.each { pkg ->
        File dir = new File(rDir, pkg.replace('.', '/'))
        layouts.each { String name, info ->
            String cls = camel(name, true) + 'Binding'
            File own = new File(src, pkg.replace('.', '/') + '/' + cls)
            if (new File(own.path + '.java').exists() || new File(own.path + '.kt').exists()) return
            def (rootType, fields, rootId) = info
            def sb = new StringBuilder()
            sb << "// Generated by build/android.groovy from src/main/res/layout/${name}.xml\n"
            sb << "package ${pkg};\n\n"
            sb << "public final class ${cls} implements androidx.viewbinding.ViewBinding {\n"
            sb << "    private final ${rootType} rootView;\n"
            fields.each { fn, ft, idName, inc -> sb << "    public final ${ft} ${fn};\n" }
            sb << "\n    private ${cls}(${([[rootType + ' rootView']] + fields.collect { fn, ft, i, c -> ["${ft} ${fn}"] }).flatten().join(', ')}) {\n"
            sb << "        this.rootView = rootView;\n"
            fields.each { fn, ft, i, c -> sb << "        this.${fn} = ${fn};\n" }
            sb << "    }\n\n"
            sb << "    @Override\n    public ${rootType} getRoot() {\n        return rootView;\n    }\n\n"
            sb << "    public static ${cls} inflate(android.view.LayoutInflater inflater) {\n        return inflate(inflater, null, false);\n    }\n\n"
            sb << "    public static ${cls} inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {\n"
            sb << "        android.view.View root = inflater.inflate(${appPackage}.R.layout.${name}, parent, false);\n"
            sb << "        if (attachToParent) {\n            parent.addView(root);\n        }\n        return bind(root);\n    }\n\n"
            sb << "    public static ${cls} bind(android.view.View rootView) {\n"
            sb << "        int id;\n"
            fields.each { fn, ft, idName, inc ->
                sb << "        id = ${appPackage}.R.id.${idName};\n"
                if (idName == rootId?.replaceFirst(/^@\+?id\//, '')) {
                    sb << "        ${inc ? 'android.view.View' : ft} ${fn}Found = ${inc ? '' : '(' + ft + ') '}rootView;\n"
                } else {
                    sb << "        ${inc ? 'android.view.View' : ft} ${fn}Found = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);\n"
                }
                sb << "        if (${fn}Found == null) {\n            throw new NullPointerException(\"Missing required view with ID: \".concat(rootView.getResources().getResourceName(id)));\n        }\n"
                if (inc) sb << "        ${ft} ${fn} = ${ft}.bind(${fn}Found);\n"
                else sb << "        ${ft} ${fn} = ${fn}Found;\n"
            }
            sb << "        return new ${cls}(${(['(' + rootType + ') rootView'] + fields.collect { it[0] }).join(', ')});\n"
            sb << "    }\n}\n"
            dir.mkdirs()
            new File(dir, cls + '.java').text = sb.toString()
            nBindings++
        }
    }
}
project.addCompileSourceRoot(rDir.path)
// stand-ins written in Java (stubs/; kotlinc reads them as sources, javac compiles them)
project.addCompileSourceRoot(new File(basedir, 'stubs').path)
log.info("android: ${resolved.count { it.type == 'aar' }} AARs on the class path (+${extra.size()} libs/ jars), " +
         "${resDirs.size()} res folders, R for ${packages.size() + 1} packages, ${apk.name} ${apk.length()} bytes, " +
         "${nBindings} view bindings, ${System.currentTimeMillis() - t0} ms")
