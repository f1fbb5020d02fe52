#!/usr/bin/env python3
"""Writes res/values/public.xml and ids.xml so that every resource res/ defines keeps
the number the first commit's R.java gives it. Run from the project's root after adding resources."""
import os, re

RES = "src/main/res"
R_JAVA = "src/main/java/com/example/welloffconvenient/R.java"

numbers, kind = {}, None
for line in open(R_JAVA, encoding="utf-8"):
    m = re.search(r"public static final class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.search(r"public static final int (\w+) = (-?\d+);", line)
    if m and kind != "styleable":
        numbers[(kind, m.group(1))] = int(m.group(2))

defined, ids = set(), set()
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "string-array": "array", "integer-array": "array", "array": "array", "attr": "attr"}
for folder in sorted(os.listdir(RES)):
    kind = folder.split("-")[0]
    for name in sorted(os.listdir(os.path.join(RES, folder))):
        text = open(os.path.join(RES, folder, name), encoding="utf-8", errors="replace").read()
        ids.update(re.findall(r'@\+id/(\w+)', text))
        if kind != "values":
            defined.add((kind, os.path.splitext(name.replace(".9.png", ".png"))[0]))
        elif name not in ("public.xml", "ids.xml"):
            for tag, rname in re.findall(r'<([\w-]+)\s+name="([\w.]+)"', text):
                if tag in VALUE_TAGS:
                    defined.add((VALUE_TAGS[tag], rname.replace(".", "_")))
defined.update(("id", i) for i in ids)

def dotted(kind, name, text):
    """styles keep their dots in XML"""
    if kind == "style":
        m = re.search(r'<style\s+name="(%s)"' % name.replace("_", "[._]"), text)
        return m.group(1) if m else name
    return name

values_text = "".join(open(os.path.join(RES, "values", f), encoding="utf-8").read()
                      for f in os.listdir(os.path.join(RES, "values")) if f not in ("public.xml", "ids.xml"))
pinned = sorted((numbers[k], k) for k in defined if k in numbers)
with open(os.path.join(RES, "values", "public.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for number, (kind, name) in pinned:
        out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, dotted(kind, name, values_text), number))
    out.write("</resources>\n")
with open(os.path.join(RES, "values", "ids.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for number, (kind, name) in pinned:
        if kind == "id":
            out.write('    <item type="id" name="%s"/>\n' % name)
    out.write("</resources>\n")
unknown = sorted(k for k in defined if k not in numbers)
if unknown:
    print("not in R.java (left to aapt):", unknown)
