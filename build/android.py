#!/usr/bin/env python3
"""Android packaging steps that Maven has no plug-in for, run in generate-sources.

Usage: android.py <project dir> <build dir> <generated R sources dir> <generated test resources dir>

- Unpacks every .aar that Maven resolved (target/aar-main.txt, target/aar-test.txt): its classes.jar and libs/*.jar
  go into target/classes (test-only ones into target/test-classes), its res/ is kept for aapt.
- Merges the libraries' AndroidManifest.xml into src/main/AndroidManifest.xml.
- Runs Debian's aapt over the app's and the libraries' resources (and the app's assets, src/main/assets), writes the app's R (also as com.dalvanex.upisdk.R)
  and each library package's R from its own R.txt with the app's final ids.
- Writes com/android/tools/test_config.properties, which Robolectric reads to find the manifest and resources.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ANDROID_NS = "http://schemas.android.com/apk/res/android"
A = "{%s}" % ANDROID_NS
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.welbetra"
EXTRA_APP_PACKAGES = ["com.dalvanex.upisdk"]

base, target, gen_dir, test_res = sys.argv[1:5]
work = os.path.join(target, "android")


def read_list(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


main_aars = read_list("aar-main.txt")
test_aars = [p for p in read_list("aar-test.txt") if p not in main_aars]


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(work, "aar", name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        fix_resources(os.path.join(out, "res"))
    jars = [os.path.join(out, "classes.jar")]
    if os.path.isdir(os.path.join(out, "libs")):
        jars += [os.path.join(out, "libs", j) for j in sorted(os.listdir(os.path.join(out, "libs"))) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith(".class") and not entry.startswith("META-INF/"):
                        z.extract(entry, classes_dir)
    return out


def fix_resources(res):
    """aapt v1 rejects three spellings that aapt2-built libraries use; these rewrite them with the same meaning."""
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        for f in os.listdir(os.path.join(res, folder)):
            if not f.endswith(".xml"):
                continue
            path = os.path.join(res, folder, f)
            text = open(path, encoding="utf-8").read()
            new = text
            if folder.startswith("values"):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
                new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
            elif folder.startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def merge_manifests(app_manifest, libs):
    ET.register_namespace("android", ANDROID_NS)
    ET.register_namespace("tools", "http://schemas.android.com/tools")
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    app = root.find("application")

    def key(e):
        return (e.tag, e.get(A + "name"))

    def merge_into(parent, child):
        for existing in parent:
            if key(existing) == key(child) and key(child)[1] is not None:
                for grandchild in child:
                    merge_into(existing, grandchild)
                return
        parent.append(child)

    for lib in libs:
        path = os.path.join(lib, "AndroidManifest.xml")
        if not os.path.exists(path):
            continue
        text = open(path, encoding="utf-8").read().replace("${applicationId}", APP_PACKAGE)
        lib_root = ET.fromstring(text)
        for e in lib_root:
            if e.tag == "uses-permission":
                merge_into(root, e)
            elif e.tag == "application":
                for c in e:
                    merge_into(app, c)
    out = os.path.join(work, "AndroidManifest.xml")
    tree.write(out, encoding="utf-8", xml_declaration=True)
    return out


def read_symbols(path):
    symbols = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, entries):
    kinds = {}
    for (kind, name), (jtype, value) in sorted(entries.items()):
        kinds.setdefault(kind, []).append((jtype, name, value))
    lines = ["package %s;" % package, "", "public final class R {"]
    for kind in sorted(kinds):
        lines.append("    public static final class %s {" % kind)
        for jtype, name, value in kinds[kind]:
            if jtype == "int[]":
                lines.append("        public static final int[] %s = %s;" % (name, value))
            else:
                lines.append("        public static final int %s = %s;" % (name, value))
        lines.append("    }")
    lines.append("}")
    folder = os.path.join(gen_dir, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w").write("\n".join(lines) + "\n")


os.makedirs(work, exist_ok=True)
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
libs = [unpack(a, classes) for a in main_aars] + [unpack(a, test_classes) for a in test_aars]

manifest = merge_manifests(os.path.join(base, "src", "main", "AndroidManifest.xml"), libs)
symbols_dir = os.path.join(work, "symbols")
if os.path.isdir(gen_dir):
    shutil.rmtree(gen_dir)
os.makedirs(gen_dir)
os.makedirs(symbols_dir, exist_ok=True)
apk = os.path.join(work, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
       "-S", os.path.join(base, "src", "main", "res")]
for lib in libs:
    if os.path.isdir(os.path.join(lib, "res")):
        cmd += ["-S", os.path.join(lib, "res")]
if os.path.isdir(os.path.join(base, "src", "main", "assets")):
    cmd += ["-A", os.path.join(base, "src", "main", "assets")]
cmd += ["-J", symbols_dir, "--output-text-symbols", symbols_dir, "-F", apk]
subprocess.run(cmd, check=True)

app_symbols = read_symbols(os.path.join(symbols_dir, "R.txt"))
for package in [APP_PACKAGE] + EXTRA_APP_PACKAGES:
    write_r(package, app_symbols)
done = {APP_PACKAGE}
for lib in libs:
    r_txt = os.path.join(lib, "R.txt")
    if not os.path.exists(r_txt) or not os.path.exists(os.path.join(lib, "AndroidManifest.xml")):
        continue
    package = ET.parse(os.path.join(lib, "AndroidManifest.xml")).getroot().get("package")
    if package in done:
        continue
    done.add(package)
    lib_symbols = {k: app_symbols[k] for k in read_symbols(r_txt) if k in app_symbols}
    write_r(package, lib_symbols)

config_dir = os.path.join(test_res, "com", "android", "tools")
os.makedirs(config_dir, exist_ok=True)
with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % manifest)
    f.write("android_resource_apk=%s\n" % apk)
    f.write("android_custom_package=%s\n" % APP_PACKAGE)
