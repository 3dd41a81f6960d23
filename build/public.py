"""Writes public.xml so that aapt keeps the ids of the committed R.java files.

Usage: public.py <java dir> <out public.xml> <res dir>...  Only names that some res dir defines
are listed (aapt rejects a public symbol with no resource)."""
import os, re, sys

java, out, resdirs = sys.argv[1], sys.argv[2], [d for d in sys.argv[3:] if d and os.path.isdir(d)]
entries = {}
for d, _, names in os.walk(java):
    if 'R.java' in names:
        cur = None
        for line in open(os.path.join(d, 'R.java'), encoding='utf-8'):
            m = re.search(r'class (\w+) \{', line)
            if m:
                cur = m.group(1)
                continue
            m = re.search(r'^\s*(?:public static final int )?(\w+) = (0x[0-9a-fA-F]+|-?\d+);', line)
            if m and cur != 'styleable':
                entries[(cur, m.group(1))] = int(m.group(2), 0) & 0xffffffff
defined = {}
layout_ids = set()  # ids that only an @+id names: aapt1 wants them declared before it reads public.xml
for rd in resdirs:
    for d, _, names in os.walk(rd):
        folder = os.path.basename(d).split('-')[0]
        for n in names:
            p = os.path.join(d, n)
            if folder != 'values':
                defined[(folder, n.split('.')[0])] = n.split('.')[0]
            if n.endswith('.xml'):
                s = open(p, encoding='utf-8', errors='replace').read()
                layout_ids.update(re.findall(r'@\+id/([\w.]+)', s))
                if folder == 'values':
                    for tag, name in re.findall(r'<(\w+(?:-\w+)?)[^>]*?\bname="([^"]+)"', s):
                        if tag == 'item':
                            continue
                        tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable',
                               'enum': 'id', 'flag': 'id'}.get(tag, tag)
                        defined[(tag, name.replace('.', '_'))] = name
                    for typ, name in re.findall(r'<item[^>]*?type="(\w+)"[^>]*?name="([^"]+)"', s) + \
                            [(b, a) for a, b in re.findall(r'<item[^>]*?name="([^"]+)"[^>]*?type="(\w+)"', s)]:
                        defined[(typ, name.replace('.', '_'))] = name
values_ids = {n for (t, n) in defined if t == 'id'}
defined.update({('id', i): i for i in layout_ids})
# aapt1 stops ("First type is not attr!") when type 0x01 holds any type but attr, while the
# committed ids follow aapt2's order (anim 0x01, attr 0x04). So type 0x01 is left empty: every
# type present gets a fixed type id (its committed one; anim moves to a free id and loses its
# committed ids), pinned by one spare entry where no committed name of that type is defined.
KNOWN = ['anim', 'animator', 'array', 'attr', 'bool', 'color', 'dimen', 'drawable', 'font', 'fraction',
         'id', 'integer', 'interpolator', 'layout', 'menu', 'mipmap', 'navigation', 'plurals', 'raw',
         'string', 'style', 'transition', 'xml']
typeid = {t: v >> 16 & 0xff for (t, n), v in entries.items()}
pins = {k: v for k, v in entries.items() if k in defined and typeid[k[0]] != 1}
used = {typeid[t] for t in typeid if typeid[t] != 1}
nxt = 2
for t in KNOWN:
    names = sorted(defined[k] for k in defined if k[0] == t and k not in pins)
    if not names or any(k[0] == t for k in pins):
        continue
    tid = typeid.get(t, 1)
    if tid == 1:
        while nxt in used:
            nxt += 1
        tid = nxt
        used.add(tid)
    idx = max([v & 0xffff for (tt, n), v in entries.items() if tt == t] + [-1]) + 1
    pins[(t, names[0])] = 0x7f000000 | tid << 16 | idx
    defined[(t, names[0])] = names[0]
with open(out, 'w', encoding='utf-8') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (t, n), v in sorted(pins.items(), key=lambda e: e[1]):
        if t == 'id' and n not in values_ids:
            o.write(f'  <item type="id" name="{defined[(t, n)]}"/>\n')
        o.write(f'  <public type="{t}" name="{defined[(t, n)]}" id="0x{v:08x}"/>\n')
    o.write('</resources>\n')
