"""Gives the compiled copies of the committed R.java files the ids aapt assigned where they differ.

aapt1 cannot keep every committed id (public.py leaves the anim and attr types to it), so the copies
in target/java that javac and kotlinc compile take the linked values: fields and styleable arrays
then match res.ap_ at run time. The committed sources are not touched.
Usage: rvalues.py <a generated R.java> <java dir>"""
import os, re, sys

# fields are initialised in place or in a static block (effectui)
TOKEN = re.compile(r'class (\w+) \{|(?:public static final int|(?<=\n)\s{4,}) ?(\w+) ?= ?(-?(?:0x[0-9a-fA-F]+|\d+));'
                   r'|(?:public static final int\[\] )?(\w+) = (?:new int\[\] ?)?\{(.*?)\};', re.S)
NUM = r'-?(?:0x[0-9a-fA-F]+|\d+)'


def read(text):
    ints, arrays, cur = {}, {}, None
    for m in TOKEN.finditer(text):
        if m.group(1):
            cur = m.group(1)
        elif m.group(2):
            ints[(cur, m.group(2))] = int(m.group(3), 0) & 0xffffffff
        else:
            arrays[m.group(4)] = [int(x, 0) & 0xffffffff for x in re.findall(NUM, m.group(5))]
    return ints, arrays


gen_ints, gen_arrays = read(open(sys.argv[1], encoding='utf-8').read())
# committed attr id -> name, so that a styleable array keeps its committed order (its index fields)
old_attr = {}
for d, _, names in os.walk(sys.argv[2]):
    if 'R.java' in names:
        ints, _ = read(open(os.path.join(d, 'R.java'), encoding='utf-8').read())
        old_attr.update({v: n for (c, n), v in ints.items() if c == 'attr'})
changed = files = 0
for d, _, names in os.walk(sys.argv[2]):
    if 'R.java' not in names:
        continue
    path = os.path.join(d, 'R.java')
    text = open(path, encoding='utf-8').read()
    state = {'cur': None, 'n': 0}

    def fix(m):
        if m.group(1):
            state['cur'] = m.group(1)
            return m.group(0)
        if m.group(2):
            want = gen_ints.get((state['cur'], m.group(2)))
            if want is None or want == int(m.group(3), 0) & 0xffffffff:
                return m.group(0)
            state['n'] += 1
            return m.group(0)[:m.start(3) - m.start(0)] + f'0x{want:08x};'
        have = [int(x, 0) & 0xffffffff for x in re.findall(NUM, m.group(5))]
        want = [gen_ints.get(('attr', old_attr.get(v)), v) for v in have]
        if want == have:
            return m.group(0)
        state['n'] += 1
        return m.group(0)[:m.start(5) - m.start(0)] + ', '.join(f'0x{v:08x}' for v in want) + '};'

    text = TOKEN.sub(fix, text)
    if state['n']:
        open(path, 'w', encoding='utf-8').write(text)
        changed += state['n']
        files += 1
if changed:
    print(f'rvalues: {changed} committed R values in {files} classes follow the linked ids (anim/attr)')
