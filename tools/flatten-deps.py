#!/usr/bin/env python3
"""Gradle-like (highest version wins) flattening of Android/AAR dependency graphs for Maven.
usage: flatten-deps.py tools/android-deps.txt [pom.xml]
  prints the block, or with pom.xml rewrites the lines between its BEGIN generated / END generated lines
Roots file lines: 'compile|test g:a:v' (a root), or 'skip g:a' (never take or walk it, e.g. a KMP
umbrella pom whose -android artifact is a root). POMs are downloaded with Maven itself (type=pom).
Exclusions apply to the subtree below the dependency that declares them (as in Maven). Sibling
version constraints from <dependencyManagement> raise versions, unless that version is not served.
Every artifact is printed explicitly with its real type (aar/jar) and excludes *:* transitives."""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
unavailable = set()

def vkey(v):
    out = []
    for p in re.split(r'[.\-]', v):
        if p.isdigit(): out.append((2, int(p), ''))
        else:
            q = {'alpha': 0, 'beta': 1, 'rc': 2}.get(re.sub(r'\d+', '', p).lower(), -1)
            out.append((0 if q >= 0 else 1, q, p))
    return out

def pom_path(g, a, v):
    return os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.pom')

def fetch(coords):
    """Download missing poms in one Maven run; drop each one Maven reports as not found and retry."""
    coords = sorted({c for c in coords if not os.path.exists(pom_path(*c)) and c not in unavailable})
    while coords:
        deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                       '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                       for g, a, v in coords)
        d = tempfile.mkdtemp()
        with open(os.path.join(d, 'pom.xml'), 'w') as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId>'
                    f'<artifactId>x</artifactId><version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>')
        r = subprocess.run(['mvn', '-q', '-B', 'dependency:resolve', '-f', os.path.join(d, 'pom.xml')], capture_output=True, text=True)
        if r.returncode == 0: return
        bad = {(g, a, v) for g, a, v in re.findall(r'([\w.\-]+):([\w.\-]+):pom:([\w.\-]+) (?:was not found|could not be)', r.stdout)}
        bad &= set(coords)
        if not bad: print(r.stdout[-3000:], file=sys.stderr); return
        unavailable.update(bad)
        coords = [c for c in coords if c not in bad and not os.path.exists(pom_path(*c))]

def t(e, n):
    x = e.find(NS + n)
    return x.text.strip() if x is not None and x.text else None

def read(g, a, v):
    """-> (packaging, deps [(g, a, v, exclusions)], constraints [(g, a, v)])"""
    root = ET.parse(pom_path(g, a, v)).getroot()
    props = {'project.version': v, 'project.groupId': g, 'pom.version': v, 'version': v}
    pr = root.find(NS + 'properties')
    for p in (pr if pr is not None else []): props[p.tag.replace(NS, '')] = (p.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s) if s else s
    cons, deps = [], []
    dm = root.find(NS + 'dependencyManagement')
    if dm is not None and dm.find(NS + 'dependencies') is not None:
        for d in dm.find(NS + 'dependencies'):
            cv = sub(t(d, 'version'))
            if cv and (t(d, 'scope') or '') != 'import': cons.append((sub(t(d, 'groupId')), sub(t(d, 'artifactId')), cv.strip('[]')))
    ds = root.find(NS + 'dependencies')
    for d in (ds if ds is not None else []):
        if (t(d, 'scope') or 'compile') not in ('compile', 'runtime') or t(d, 'optional') == 'true': continue
        ver = sub(t(d, 'version'))
        if ver is None: print(f'WARN no version {t(d,"groupId")}:{t(d,"artifactId")} in {g}:{a}:{v}', file=sys.stderr); continue
        m = re.match(r'^[\[(]([^,\])]*)', ver)
        if m: ver = m.group(1)
        ex = d.find(NS + 'exclusions')
        excl = frozenset((t(x, 'groupId'), t(x, 'artifactId')) for x in (ex if ex is not None else []))
        deps.append((sub(t(d, 'groupId')), sub(t(d, 'artifactId')), ver, excl))
    return t(root, 'packaging') or 'jar', deps, cons

def excluded(g, a, excl):
    return any(eg in (g, '*') and ea in (a, '*') for eg, ea in excl)

def resolve(roots, skip, floors):
    chosen, scope, walked = {}, {}, {}
    for want in ('compile', 'test'):
        todo = [(g, a, v, frozenset()) for s, g, a, v in roots if s == want]
        while todo:
            fetch([(g, a, v) for g, a, v, _ in todo] + [(g, a, floors[(g, a)]) for g, a, _, _ in todo if (g, a) in floors])
            nxt = []
            for g, a, v, excl in todo:
                if (g, a) in skip: continue
                if (g, a) in floors and vkey(floors[(g, a)]) > vkey(v): v = floors[(g, a)]
                if (g, a) not in chosen or vkey(v) > vkey(chosen[(g, a)]): chosen[(g, a)] = v
                scope.setdefault((g, a), want)
                v = chosen[(g, a)]
                prev = walked.setdefault((g, a, v), [])
                if any(p <= excl for p in prev): continue
                prev.append(excl)
                if not os.path.exists(pom_path(g, a, v)): print(f'MISSING {g}:{a}:{v}', file=sys.stderr); continue
                for dg, da, dv, dex in read(g, a, v)[1]:
                    if not excluded(dg, da, excl): nxt.append((dg, da, dv, excl | dex))
            todo = nxt
    return chosen, scope

def main():
    roots, skip = [], set()
    for line in open(sys.argv[1]):
        line = line.split('#')[0].strip()
        if not line: continue
        s, c = line.split()
        if s == 'skip': skip.add(tuple(c.split(':')[:2]))
        else: g, a, v = c.split(':'); roots.append((s, g, a, v))
    floors = {}
    for _ in range(10):
        chosen, scope = resolve(roots, skip, floors)
        changed = False
        for (g, a), v in list(chosen.items()):
            if not os.path.exists(pom_path(g, a, v)): continue
            for cg, ca, cv in read(g, a, v)[2]:
                if (cg, ca) in chosen and vkey(cv) > vkey(chosen[(cg, ca)]) and vkey(cv) > vkey(floors.get((cg, ca), '0')):
                    fetch([(cg, ca, cv)])
                    if not os.path.exists(pom_path(cg, ca, cv)):
                        print(f'WARN constraint from {g}:{a}:{v}: {cg}:{ca}:{cv} not served, keeping {chosen[(cg, ca)]}', file=sys.stderr)
                        continue
                    floors[(cg, ca)] = cv; changed = True
                    print(f'constraint from {g}:{a}:{v}: {cg}:{ca} -> {cv}', file=sys.stderr)
        if not changed: break
    out, bad = [], 0
    for (g, a), v in sorted(chosen.items(), key=lambda kv: (scope[kv[0]] != 'compile', kv[0])):
        if not os.path.exists(pom_path(g, a, v)):
            print(f'ERROR chosen version missing {g}:{a}:{v}', file=sys.stderr); bad += 1; continue
        packaging = read(g, a, v)[0]
        if packaging == 'pom': continue
        typ = 'aar' if packaging == 'aar' else 'jar'
        s = scope[(g, a)]
        out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   + (f'<type>{typ}</type>' if typ != 'jar' else '') + (f'<scope>{s}</scope>' if s != 'compile' else '')
                   + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    block = '\n'.join(out)
    if len(sys.argv) > 2:
        pom = open(sys.argv[2]).read()
        a = pom.index('\n', pom.index('<!-- BEGIN generated')) + 1; b = pom.rindex('\n', 0, pom.index('<!-- END generated')) + 1
        open(sys.argv[2], 'w').write(pom[:a] + block + '\n' + pom[b:])
    else: print(block)
    sys.exit(1 if bad else 0)

main()
