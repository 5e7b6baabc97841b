#!/usr/bin/env python3
"""Hard-link every file of src/main/java that the README's left-out list does not leave out into OUT_DIR.
usage: select-sources.py PROJECT_DIR OUT_DIR
README lines between '<!-- left-out:begin -->' and '<!-- left-out:end -->':
  - `GLOB` — reason     leave out the files matching GLOB (relative to src/main/java, fnmatch: '*' crosses '/')
  - `!GLOB` — reason    build them after all; for each file the last matching line wins."""
import fnmatch, os, re, shutil, sys

base, out = sys.argv[1], sys.argv[2]
src = os.path.join(base, 'src', 'main', 'java')
readme = open(os.path.join(base, 'README.md'), encoding='utf-8').read()
m = re.search(r'<!-- left-out:begin -->\n(.*?)<!-- left-out:end -->', readme, re.S)
if not m: sys.exit('select-sources: README.md has no <!-- left-out:begin --> ... <!-- left-out:end --> section')
rules = []
for line in m.group(1).splitlines():
    g = re.match(r'\s*-\s*`([^`]+)`', line)
    if g: rules.append((g.group(1).startswith('!'), g.group(1).lstrip('!')))

def kept(rel):
    keep = True
    for neg, pat in rules:
        if fnmatch.fnmatchcase(rel, pat): keep = neg
    return keep

shutil.rmtree(out, ignore_errors=True)
n = total = 0
for root, _, files in os.walk(src):
    for f in files:
        total += 1
        rel = os.path.relpath(os.path.join(root, f), src).replace(os.sep, '/')
        if not kept(rel): continue
        dst = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        try: os.link(os.path.join(src, rel), dst)
        except OSError: shutil.copy2(os.path.join(src, rel), dst)
        n += 1
os.makedirs(out, exist_ok=True)
print(f'select-sources: {n} of {total} files of src/main/java in the build ({len(rules)} left-out rules)')
