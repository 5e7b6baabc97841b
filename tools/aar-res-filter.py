#!/usr/bin/env python3
"""Make an AAR's res/ (compiled for aapt2 / a newer framework) acceptable to Debian's aapt 10 (API 29).
usage: aar-res-filter.py SRC_RES DST_RES FRAMEWORK_ATTRS_FILE [--databinding]
--databinding (the app's res): layouts with a <layout> root lose the wrapper and <data>, and @{...} attributes."""
import os, re, shutil, sys
src, dst, fwfile = sys.argv[1:4]
fw_attrs = set(open(fwfile).read().split())
shutil.rmtree(dst, ignore_errors=True)
if os.path.isdir(src): shutil.copytree(src, dst)
else: os.makedirs(dst)

def strip_databinding(s):
    """What the databinding layout processor does before aapt: keep the single child of <layout> as root
    (with the xmlns declarations of <layout>), drop <data> and binding expressions; android:tag stays."""
    m = re.search(r'<layout\b([^>]*)>', s)
    if not m or re.search(r'<[A-Za-z]', s[:m.start()].replace('<?xml', '').replace('<!--', '')): return s
    ns = dict(re.findall(r'(xmlns:\w+)="([^"]*)"', m.group(1)))
    body = s[m.end():s.rindex('</layout>')]
    body = re.sub(r'<data\b[^>]*/>|<data\b.*?</data>', '', body, flags=re.S)
    body = re.sub(r'\s[\w:.]+="@=?\{[^"]*"', '', body)
    c = re.search(r'<([A-Za-z][\w.]*)', re.sub(r'<!--.*?-->', lambda x: ' ' * len(x.group(0)), body, flags=re.S))
    if c:
        have = set(re.findall(r'(xmlns:\w+)=', body[c.start():body.index('>', c.start())]))
        add = ''.join(f' {k}="{v}"' for k, v in ns.items() if k not in have)
        body = body[:c.end()] + add + body[c.end():]
    return s[:m.start()] + body.strip() + '\n'

if '--databinding' in sys.argv[4:]:
    for r, _, fs in os.walk(dst):
        if os.path.basename(r).split('-')[0] != 'layout': continue
        for f in fs:
            p = os.path.join(r, f); s = open(p, encoding='utf-8').read(); s2 = strip_databinding(s)
            if s2 != s: open(p, 'w', encoding='utf-8').write(s2)
# res/navigation is unknown to aapt 1: graphs become res/xml (R.navigation is re-added to R.java later)
nav = os.path.join(dst, 'navigation')
if os.path.isdir(nav):
    os.makedirs(os.path.join(dst, 'xml'), exist_ok=True)
    for f in os.listdir(nav): shutil.move(os.path.join(nav, f), os.path.join(dst, 'xml', f))
    os.rmdir(nav)
# resources for API > 29 can't be compiled against framework-res 29 (they may use @android:color/system_* etc.)
for d in os.listdir(dst):
    v = re.search(r'-v(\d+)$', d)
    if v and int(v.group(1)) > 29: shutil.rmtree(os.path.join(dst, d))
files = [os.path.join(r, f) for r, _, fs in os.walk(dst) for f in fs if f.endswith('.xml')]
text = {f: open(f, encoding='utf-8').read() for f in files}
macros = {}
for f, s in text.items():
    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', s, re.S): macros[m.group(1)] = m.group(2).strip()
dropped = set()
styleable_dropped = []
def fix_unknown_android_attr(s):
    def attr_decl(m):  # <attr name="android:foo"/> inside declare-styleable
        n = m.group(1)
        if n in fw_attrs: return m.group(0)
        dropped.add(n); return ''
    s = re.sub(r'<attr name="android:([A-Za-z_]+)"\s*/>', attr_decl, s)
    def style_item(m):
        n = m.group(1)
        if n in fw_attrs: return m.group(0)
        dropped.add(n); return ''
    s = re.sub(r'<item name="android:([A-Za-z_]+)"[^>]*>.*?</item>', style_item, s, flags=re.S)
    def xml_attr(m):
        n = m.group(1)
        if n in fw_attrs: return m.group(0)
        dropped.add(n); return ''
    s = re.sub(r'\sandroid:([A-Za-z_]+)="[^"]*"', xml_attr, s)
    return s
for f, s in text.items():
    s = re.sub(r'<macro name="[^"]+">.*?</macro>', '', s, flags=re.S)
    for _ in range(5):
        s2 = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        if s2 == s: break
        s = s2
    s = s.replace('@navigation/', '@xml/')
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    # a framework attr re-listed with a format in a declare-styleable is a redefinition for aapt 1
    s = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', s)
    # fractions in <dimen> are aapt2-only
    s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%p?)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
    def dedupe(m):  # aapt2 tolerates an attr listed twice in one declare-styleable, aapt 1 does not
        seen = set()
        def one(a):
            if a.group(1) in seen: return ''
            seen.add(a.group(1)); return a.group(0)
        return re.sub(r'<attr name="([^"]+)"\s*/>', one, m.group(0))
    s = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, s, flags=re.S)
    # framework attrs newer than API 29 listed in a styleable: drop them for aapt, but remember them so that
    # r-patch.py can put them back into R.styleable (library code reads e.g. ColorStateListItem_android_lStar)
    def styleable_drops(m):
        name = m.group(1)
        def one(a):
            if a.group(1) in fw_attrs: return a.group(0)
            styleable_dropped.append(f'{name} {a.group(1)}'); return ''
        return re.sub(r'<attr name="android:([A-Za-z_]+)"\s*/>', one, m.group(0))
    s = re.sub(r'<declare-styleable name="([^"]+)"[^>]*>.*?</declare-styleable>', styleable_drops, s, flags=re.S)
    s = fix_unknown_android_attr(s)
    if os.path.basename(os.path.dirname(f)).split('-')[0] != 'values':
        s = s.replace('="@id/', '="@+id/')  # aapt 1 needs ids declared before use; aapt2 does not
    if s != text[f]: open(f, 'w', encoding='utf-8').write(s)
if styleable_dropped: open(dst.rstrip('/') + '.styleable-drops', 'w').write('\n'.join(styleable_dropped) + '\n')
if dropped: print(f'{src}: dropped android attrs unknown to API 29: {sorted(dropped)}', file=sys.stderr)
