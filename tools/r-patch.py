#!/usr/bin/env python3
"""Re-add framework attrs newer than aapt's framework-res (e.g. android:lStar) to R.styleable arrays.
usage: r-patch.py GEN_DIR ANDROID_R_ATTR_JAVAP_OUTPUT DROPS_FILE..."""
import glob, os, re, sys
gen, javap = sys.argv[1], sys.argv[2]
ids = {m.group(1): int(m.group(2)) for m in re.finditer(r'public static final int (\w+) = (-?\d+);', open(javap).read())}
drops = set()
for f in sys.argv[3:]:
    for line in open(f):
        if line.strip(): drops.add(tuple(line.split()))
for r in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
    s = open(r).read(); orig = s
    for styleable, attr in sorted(drops):
        if attr not in ids: print(f'r-patch: unknown android attr {attr}', file=sys.stderr); continue
        m = re.search(r'public static final int\[\] ' + styleable + r' = \{([^}]*)\};', s)
        if not m or re.search(rf'int {styleable}_android_{attr}\b', s): continue
        vals = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
        vals.append(ids[attr]); vals.sort(); pos = vals.index(ids[attr])
        arr = ', '.join(f'0x{v:08x}' for v in vals)
        s = s[:m.start(1)] + '\n            ' + arr + '\n        ' + s[m.end(1):]
        def shift(x):
            n = int(x.group(2)); return f'{x.group(1)}{n + 1 if n >= pos else n};'
        s = re.sub(r'(public static final int ' + styleable + r'_\w+ = ?)(\d+);', shift, s)
        s = s.replace(m.group(0)[:0] + f'public static final int[] {styleable} = {{',
                      f'public static final int {styleable}_android_{attr} = {pos};\n        public static final int[] {styleable} = {{', 1)
    if s != orig: open(r, 'w').write(s)
