"""Rewrites unpacked AAR res/ folders so that Debian's aapt (aapt1) can link them.

aapt2-only constructs are turned into their aapt1 forms: <id> in values, <macro>, repeated
android: attrs in a styleable, percent dimens, and @id references made before their @+id
(all id names are collected into $IDS_OUT/values/ids.xml)."""
import os, re, sys

ids = set()
macros = {}
files = []
for root in sys.argv[1:]:
    for d, _, names in os.walk(root):
        for n in names:
            if n.endswith('.xml'):
                files.append(os.path.join(d, n))
# first pass: macros
for f in files:
    if '/values' in f:
        for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
            macros[m.group(1)] = m.group(2).strip()

def styleable_fix(m):
    seen, out = set(), []
    for line in re.split(r'(?=<attr )', m.group(0)):
        a = re.match(r'<attr [^>]*?name="(android:[^"]+)"', line)
        if a:
            if a.group(1) in seen:
                line = re.sub(r'^<attr .*?(/>|</attr>)', '', line, flags=re.S)
            seen.add(a.group(1))
        out.append(line)
    return ''.join(out)

for f in files:
    s = open(f, encoding='utf-8').read()
    t = s
    for _ in range(3):
        t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    ids.update(re.findall(r'@\+?id/([\w.]+)', t))
    if '/values' in f:
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<macro name="[^"]+">.*?</macro>', '', t, flags=re.S)
        t = re.sub(r'<attr ([^>]*?)format="[^"]*"\s*([^>]*?name="android:)', r'<attr \1\2', t)
        t = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', t)
        t = re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable_fix, t, flags=re.S)
        t = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', t)
        for m in re.finditer(r'<item type="id" name="([^"]+)"', t):
            ids.discard(m.group(1))
    if t != s:
        open(f, 'w', encoding='utf-8').write(t)
out = os.path.join(os.environ['IDS_OUT'], 'values')
os.makedirs(out, exist_ok=True)
with open(os.path.join(out, 'ids.xml'), 'w') as o:
    o.write('<resources>\n' + ''.join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')
