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
            m = re.search(r'^\s*(?:public static final int )?(\w+) = (-?(?:0x[0-9a-fA-F]+|\d+));', line)
            if m and cur != 'styleable':
                entries[(cur, m.group(1))] = int(m.group(2), 0) & 0xffffffff
# aapt1 writes attr as the first type (0x7fN1xxxx): a public attr elsewhere, or another type fixed at
# 0x01 (the committed anim ids), makes it abort ("First type is not attr!"). Those ids are left to aapt.
entries = {k: v for k, v in entries.items() if (k[0] == 'attr') == ((v >> 16 & 0xff) == 1)}
defined = {}
for rd in resdirs:
    for d, _, names in os.walk(rd):
        folder = os.path.basename(d).split('-')[0]
        for n in names:
            p = os.path.join(d, n)
            if folder != 'values':
                defined[(folder, n.split('.')[0])] = n.split('.')[0]
            if n.endswith('.xml'):
                s = open(p, encoding='utf-8', errors='replace').read()
                defined.update({('id', i): i for i in re.findall(r'@\+id/([\w.]+)', s)})
                if folder == 'values':
                    for tag, name in re.findall(r'<(\w+(?:-\w+)?)[^>]*?\bname="([^"]+)"', s):
                        if tag == 'item':
                            continue
                        tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable',
                               'enum': 'id', 'flag': 'id'}.get(tag, tag)  # an attr's enum/flag values are ids
                        defined[(tag, name.replace('.', '_'))] = name
                    for typ, name in re.findall(r'<item[^>]*?type="(\w+)"[^>]*?name="([^"]+)"', s) + \
                            [(b, a) for a, b in re.findall(r'<item[^>]*?name="([^"]+)"[^>]*?type="(\w+)"', s)]:
                        defined[(typ, name.replace('.', '_'))] = name
with open(out, 'w', encoding='utf-8') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (t, n), v in sorted(entries.items(), key=lambda e: e[1]):
        if (t, n) in defined:
            if t == 'id':  # an id made by "@+id/" in a layout is not yet defined when aapt1 checks publics
                o.write(f'  <item type="id" name="{defined[(t, n)]}"/>\n')
            o.write(f'  <public type="{t}" name="{defined[(t, n)]}" id="0x{v:08x}"/>\n')
    o.write('</resources>\n')
