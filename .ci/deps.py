#!/usr/bin/env python3
"""Pins the whole dependency graph of pom.xml for Maven 3.8.

The androidx POMs pin each other with exact ranges and often name an AAR
without its type, which Maven 3.8 cannot resolve. This reads the direct
dependencies between the `direct` markers of pom.xml, walks their POMs
(fetched with Maven), takes the highest version any POM asks for, and
rewrites the `managed` block (every artifact pinned, with its transitive
dependencies excluded) and the `resolved` block (every transitive artifact
declared with its real type). Rerun it when a direct dependency changes:
python3 .ci/deps.py
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
POM = os.path.join(ROOT, 'pom.xml')
REPO = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'


def vkey(v):
    return [(0, int(p)) if p.isdigit() else (1, p) for p in re.split(r'[.\-]', v)]


def lower_bound(v):
    if v and v[0] in '[(':
        return v[1:].split(',')[0].strip(' ])') or v.split(',')[1].strip(' ])')
    return v


def pom_path(g, a, v):
    return os.path.join(REPO, *g.split('.'), a, v, f'{a}-{v}.pom')


def fetch(coords):
    deps = ''.join(
        f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
        f'</exclusion></exclusions></dependency>' for g, a, v in coords)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, 'pom.xml'), 'w') as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    f'<groupId>x</groupId><artifactId>x</artifactId><version>1</version>'
                    f'<dependencies>{deps}</dependencies></project>')
        subprocess.run(['mvn', '-B', '-q', 'dependency:resolve'], cwd=d, capture_output=True)


class Model:
    cache = {}

    @classmethod
    def load(cls, g, a, v):
        key = (g, a, v)
        if key not in cls.cache:
            path = pom_path(g, a, v)
            if not os.path.exists(path):
                fetch([key])
            if not os.path.exists(path):
                print(f'note: no POM for {g}:{a}:{v}', file=sys.stderr)
                root = ET.fromstring(f'<project xmlns="{NS[1:-1]}"/>')
            else:
                root = ET.parse(path).getroot()
            cls.cache[key] = Model(root, g, a, v)
        return cls.cache[key]

    def __init__(self, root, g, a, v):
        t = lambda e, n: (e.findtext(NS + n) or '').strip()
        self.packaging = t(root, 'packaging') or 'jar'
        parent = root.find(NS + 'parent')
        self.props, self.managed = {}, {}
        if parent is not None:
            p = Model.load(t(parent, 'groupId'), t(parent, 'artifactId'), t(parent, 'version'))
            self.props.update(p.props)
            self.managed.update(p.managed)
        self.props.update({'project.version': v, 'project.groupId': g, 'version': v,
                           'pom.version': v, 'project.parent.version': v if parent is None else t(parent, 'version')})
        props = root.find(NS + 'properties')
        for e in (props if props is not None else []):
            self.props[e.tag.replace(NS, '')] = (e.text or '').strip()
        for d in root.findall(f'{NS}dependencyManagement/{NS}dependencies/{NS}dependency'):
            dg, da, dv = (self.sub(t(d, n)) for n in ('groupId', 'artifactId', 'version'))
            if t(d, 'scope') == 'import':
                self.managed.update(Model.load(dg, da, dv).managed)
            else:
                self.managed[(dg, da)] = dv
        self.deps = []
        for d in root.findall(f'{NS}dependencies/{NS}dependency'):
            if t(d, 'scope') in ('test', 'provided', 'system') or t(d, 'optional') == 'true':
                continue
            dg, da = self.sub(t(d, 'groupId')), self.sub(t(d, 'artifactId'))
            dv = self.sub(t(d, 'version')) or self.managed.get((dg, da), '')
            self.deps.append((dg, da, lower_bound(dv), t(d, 'type')))

    def sub(self, s):
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: self.props.get(m.group(1), m.group(0)), s)
        return s


def block(text, name):
    m = re.search(rf'( *)<!-- {name}:begin -->\n(.*?) *<!-- {name}:end -->', text, re.S)
    return m


def main():
    text = open(POM).read()
    props = dict(re.findall(r'<([\w.]+)>([^<]*)</\1>', re.search(r'<properties>(.*?)</properties>', text, re.S).group(1)))
    direct = []
    for d in re.findall(r'<dependency>(.*?)</dependency>', block(text, 'direct').group(2), re.S):
        f = lambda n: re.sub(r'\$\{([^}]+)\}', lambda m: props[m.group(1)],
                             (re.search(rf'<{n}>(.*?)</{n}>', d) or [None, ''])[1])
        direct.append((f('groupId'), f('artifactId'), f('version'), f('type') or 'jar', f('scope') or 'compile'))
    types = {(g, a): ty for g, a, _, ty, _ in direct}
    best = {}
    while True:
        # walk the graph at the highest versions found so far, until they settle
        asked, scope, seen = {}, {}, set()
        queue = [(g, a, v, s) for g, a, v, _, s in direct]
        while queue:
            missing = [(g, a, best.get((g, a), v)) for g, a, v, _ in queue
                       if not os.path.exists(pom_path(g, a, best.get((g, a), v)))]
            if missing:
                fetch(missing)
            nxt = []
            for g, a, v, s in queue:
                if not v:
                    continue
                if (g, a) not in asked or vkey(v) > vkey(asked[(g, a)]):
                    asked[(g, a)] = v
                if s == 'compile' or (g, a) not in scope:
                    scope[(g, a)] = s
                if (g, a, s) in seen or s == 'provided':
                    continue
                seen.add((g, a, s))
                for dg, da, dv, dt in Model.load(g, a, best.get((g, a), v)).deps:
                    if dt:
                        types.setdefault((dg, da), dt)
                    nxt.append((dg, da, dv, 'test' if s == 'test' else 'compile'))
            queue = nxt
        for g, a, v, _, _ in direct:
            if asked[(g, a)] != v:
                print(f'note: {g}:{a} declared {v}, graph asks {asked[(g, a)]}', file=sys.stderr)
                asked[(g, a)] = v
        if asked == best:
            break
        best = asked
    for (g, a), v in best.items():
        if (g, a) not in types:
            p = Model.load(g, a, v).packaging
            types[(g, a)] = 'aar' if p == 'aar' else 'pom' if p == 'pom' else 'jar'
    excl = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    dset = {(g, a) for g, a, *_ in direct}
    dm = re.search(r'<dependencyManagement>(.*?)</dependencyManagement>', text, re.S).group(1)
    hand = re.sub(r'<!-- managed:begin -->.*<!-- managed:end -->', '', dm, flags=re.S)
    pinned = {(g, a) for g, a in re.findall(r'<groupId>(.*?)</groupId>\s*<artifactId>(.*?)</artifactId>', hand)}
    managed, resolved = [], []
    for (g, a) in sorted(best):
        ty = types[(g, a)]
        tyx = '' if ty == 'jar' else f'<type>{ty}</type>'
        if (g, a) not in pinned:
            managed.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>'
                           f'<version>{best[(g, a)]}</version>{tyx}{excl}</dependency>')
        if (g, a) not in dset:
            sc = '' if scope[(g, a)] == 'compile' else f'<scope>{scope[(g, a)]}</scope>'
            resolved.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>{tyx}{sc}</dependency>')
    for name, lines in (('managed', managed), ('resolved', resolved)):
        m = block(text, name)
        ind = m.group(1)
        body = '\n'.join(ind + line for line in lines)
        text = text[:m.start()] + f'{ind}<!-- {name}:begin -->\n{body}\n{ind}<!-- {name}:end -->' + text[m.end():]
    open(POM, 'w').write(text)
    print(f'{len(best)} artifacts, {sum(t == "aar" for t in types.values())} AARs')


main()
