#!/usr/bin/env python3
"""Keeps build/left-out.txt in step with what compiles.

  python3 build/left-out.py            compile; leave out every first-commit file that has an error,
                                       again until the build compiles (a fixed point)
  python3 build/left-out.py --retry P  first bring back the left-out files whose path starts with P
                                       (a folder or a file), then the same

Each left-out line is `path  reason`; the reason is the file's first compiler error. Lines whose
reason does not start with 'does not compile yet' (duplicates, say) are kept as they are.
Runs `mvn -o -q compile` (MAVEN_OPTS as set); the log of the last round is target/left-out.log.
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, 'build', 'left-out.txt')
AUTO = 'does not compile yet'
ERR = re.compile(r'^\[ERROR\] (?:e: )?(?:file://)?\S*?/(?:app-src|batch-src)/([^:]+\.(?:kt|java)):\[?(\d+)[:,](\d+)\]?\s*(?:error:)?\s*(.*)$')


def read():
    rows = {}
    if os.path.exists(LIST):
        for line in open(LIST, encoding='utf-8'):
            line = line.rstrip('\n')
            if line.strip() and not line.startswith('#'):
                path, _, reason = line.partition('  ')
                rows[path.strip()] = reason.strip()
    return rows


def write(rows):
    with open(LIST, 'w', encoding='utf-8') as f:
        f.write('# First-commit files not (yet) in the build: `path  reason` (paths under src/main/java).\n')
        f.write('# build/left-out.py keeps the "does not compile yet" lines; see README.\n')
        for path in sorted(rows):
            f.write(f'{path}  {rows[path]}\n')


def main():
    rows = read()
    if '--retry' in sys.argv:
        prefix = sys.argv[sys.argv.index('--retry') + 1]
        for path in [p for p, r in rows.items() if p.startswith(prefix) and r.startswith(AUTO)]:
            del rows[path]
        write(rows)
    for round_ in range(1, 40):
        log = os.path.join(ROOT, 'target', 'left-out.log')
        os.makedirs(os.path.dirname(log), exist_ok=True)
        with open(log, 'w') as out:
            rc = subprocess.call(['mvn', '-o', '-B', '-q', 'compile'], cwd=ROOT, stdout=out, stderr=subprocess.STDOUT)
        if rc == 0:
            print(f'round {round_}: compiles; {len(rows)} files left out')
            return 0
        bad = {}
        for line in open(log, encoding='utf-8', errors='replace'):
            m = ERR.match(line.strip())
            if m and m.group(1) not in bad:
                bad[m.group(1)] = f'{AUTO}: {m.group(4).strip()[:160]} (line {m.group(2)})'
        if not bad:
            print(f'round {round_}: build failed with no file to leave out; see {log}')
            return 1
        rows.update(bad)
        write(rows)
        print(f'round {round_}: left out {len(bad)} more files ({len(rows)} in all)', flush=True)
    return 1


if __name__ == '__main__':
    sys.exit(main())
