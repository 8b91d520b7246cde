package unnamed

import com.samskivert.mustache.Mustache
import com.samskivert.mustache.Template

/**
 * Mustache templates (JMustache): `{{name}}` reads a map entry, a getter or a field of the model.
 */
object TemplateEngine {

    @JvmStatic
    fun newCompiler(): TemplateCompiler = TemplateCompiler(Mustache.compiler().defaultValue(""))

    class TemplateCompiler(private val compiler: Mustache.Compiler) {

        fun compile(source: String): CompiledTemplate = CompiledTemplate(compiler.compile(source))
    }
}

/** A compiled template; [render] fills it from a model. */
class CompiledTemplate(private val template: Template) {

    fun render(model: Any?): String = template.execute(model)
}
