#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources).

1. Links the staged source folders (pom: compile.folders, less compile.excludes) into target/src,
   the one source root that the Kotlin and Java compilers read.
2. Unpacks the served AARs (copied to target/aars by maven-dependency-plugin): classes.jar and
   libs/*.jar into target/classes, res/ into target/aar/NAME/res, fixed up where Debian's aapt v1
   can't read what aapt2 can.
3. Runs aapt over src/main/res and every AAR's res, writes R.java for the app, each AAR package and
   each R package the code imports, compiles those R classes into target/classes, and writes the
   resource apk and com/android/tools/test_config.properties that Robolectric reads.
"""
import glob, hashlib, os, re, shutil, struct, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(ROOT, "src/main/java")
T = os.path.join(ROOT, "target")
CLASSES = None
APP_PACKAGE = "com.zendavel.mobile.qumagie"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# android.R.attr.lStar as android-all 15 gives it; Debian's framework-res predates it.
ATTR_LSTAR = 0x0101064B
# R classes that stand in the tree already: not generated again.
IN_TREE_R = {"androidx.swiperefreshlayout", "androidx.vectordrawable", "androidx.test.core",
             "androidx.test.ext.junit", "androidx.test.ext.junit.ktx", "com.lanmetro.base.ui.vrwidget",
             "com.lanmetro.debugtoolslibrary", "com.lanmetro.qnapsslcertificatemanager"}


def link_sources(folders, excludes):
    src = os.path.join(T, "src")
    shutil.rmtree(src, ignore_errors=True)
    for folder in folders:
        base = ROOT if folder.startswith("stubs/") else JAVA
        top = os.path.join(base, folder)
        if not os.path.exists(top):
            sys.exit("compile.folders names a missing folder: " + folder)
        # a folder under stubs/ is a source root of its own (stubs/java): its files keep their paths below it
        root = os.path.join(ROOT, "stubs", folder.split("/")[1]) if folder.startswith("stubs/") else JAVA
        for d, _, files in os.walk(top):
            for f in files:
                path = os.path.join(d, f)
                rel = os.path.relpath(path, root)
                if not f.endswith((".java", ".kt")) or any(
                        os.path.relpath(path, base).startswith(e) for e in excludes):
                    continue
                dst = os.path.join(src, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                if not os.path.exists(dst):
                    os.symlink(path, dst)


def unpack_aars():
    packages, res_dirs = [], []
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, "aar", name)
        stamp = os.path.join(CLASSES, "META-INF", "aar-" + name)
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            has_res = any(n.startswith("res/") and not n.endswith("/") for n in z.namelist())
            if not os.path.exists(stamp):
                for n in z.namelist():
                    if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                        with z.open(n) as jar, zipfile.ZipFile(jar) as j:
                            for e in j.namelist():
                                if not e.endswith("/") and not e.endswith("module-info.class"):
                                    j.extract(e, CLASSES)
                shutil.rmtree(out, ignore_errors=True)
                macros = {}
                for n in z.namelist():
                    if n.startswith("res/values") and n.endswith(".xml"):
                        macros.update(re.findall(r'<macro\s+name="(\w+)">\s*([^<]*?)\s*</macro>',
                                                 z.read(n).decode("utf-8")))
                for n in z.namelist():
                    if n.startswith("res/") and not n.endswith("/") and not too_new(n):
                        dst = os.path.join(out, n)
                        os.makedirs(os.path.dirname(dst), exist_ok=True)
                        data = z.read(n)
                        if n.endswith(".xml"):
                            data = fix_xml(n, data.decode("utf-8"), macros).encode("utf-8")
                        with open(dst, "wb") as f:
                            f.write(data)
                os.makedirs(os.path.dirname(stamp), exist_ok=True)
                open(stamp, "w").close()
        packages.append(package)
        if has_res and os.path.isdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
    return packages, res_dirs


def too_new(name):
    """aapt v1 and Debian's framework know API 29 at the most: folders for API 30 and newer stay out."""
    m = re.search(r"-v(\d+)/", name)
    return bool(m) and int(m.group(1)) >= 30


def fix_xml(name, text, macros):
    """Rewrites the aapt2-only syntax of a library's resource file into what aapt v1 reads."""
    text = re.sub(r"<macro\b[^>]*?(/>|>.*?</macro>)", "", text, flags=re.S)
    for _ in range(5):
        text = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'<dimen\s+name="([^"]+)">\s*(-?[\d.]+%p?)\s*</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr\s+name="android:lStar"\s*/>', "", text)
    text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
    if "/layout" in name:
        text = text.replace('"@id/', '"@+id/')
    return text


def r_packages():
    """Every R package the code names: imported, aliased, fully qualified, or its own package."""
    found = set()
    for d, _, files in os.walk(JAVA):
        for f in files:
            if not f.endswith((".java", ".kt")):
                continue
            with open(os.path.join(d, f), encoding="utf-8", errors="replace") as fh:
                text = fh.read()
            imports = re.findall(r"^import\s+([\w.]+)\.R\b", text, re.M)
            found.update(imports)
            found.update(re.findall(r"\b((?:[a-z]\w*\.)+[a-z]\w*)\.R\.[a-z]+\.\w", text))
            if not imports and re.search(r"(?<![\w.])R\.[a-z]+\.\w", text):
                m = re.search(r"^package\s+([\w.]+)", text, re.M)
                if m:
                    found.add(m.group(1))
    return {p for p in found if not p.startswith("android.") and p != "android"}


def add_styleable_attr(java, styleable, attr, attr_id):
    """Puts a framework attribute that aapt v1 doesn't know back into a styleable of a generated R."""
    m = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\};)" % styleable, java)
    if not m or "_android_%s =" % attr in java:
        return java
    ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
    names = {}
    for n, i in re.findall(r"public static final int (%s_\w+) = (\d+);" % styleable, java):
        names[n] = int(i)
    order = sorted(ids + [attr_id])
    pos = order.index(attr_id)
    body = ", ".join("0x%08x" % i for i in order)
    java = java[:m.start()] + m.group(1) + body + m.group(3) + java[m.end():]
    for n, i in names.items():
        if i >= pos:
            java = java.replace("int %s = %d;" % (n, i), "int %s = %d;" % (n, i + 1))
    field = "public static final int %s_android_%s = %d;" % (styleable, attr, pos)
    return java.replace(m.group(1), field + "\n        " + m.group(1), 1)


def run_aapt(aar_packages, res_dirs):
    res = [os.path.join(ROOT, "src/main/res")] + res_dirs
    res = [r for r in res if os.path.isdir(r)]
    manifest = os.path.join(ROOT, "src/main/AndroidManifest.xml")
    assets = os.path.join(ROOT, "src/main/assets")
    extra = sorted((set(aar_packages) | r_packages()) - IN_TREE_R - {APP_PACKAGE})
    digest = hashlib.sha1()
    for r in res + [manifest] + ([assets] if os.path.isdir(assets) else []):
        for d, _, files in sorted(os.walk(r)) if os.path.isdir(r) else [(os.path.dirname(r), [], [os.path.basename(r)])]:
            for f in sorted(files):
                p = os.path.join(d, f)
                digest.update(p.encode())
                digest.update(str(os.path.getmtime(p)).encode())
    digest.update(" ".join(extra).encode())
    stamp = os.path.join(CLASSES, "META-INF", "r-" + digest.hexdigest())
    apk = os.path.join(T, "resources.ap_")
    if not os.path.exists(stamp):
        gen = os.path.join(T, "generated-sources", "r")
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen)
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", manifest, "-I", FRAMEWORK, "-J", gen, "-F", apk, "--extra-packages", ":".join(extra)]
        for r in res:
            cmd += ["-S", r]
        if os.path.isdir(assets):
            cmd += ["-A", assets]
        p = subprocess.run(cmd, capture_output=True, text=True)
        if p.returncode:
            sys.stderr.write(p.stdout + p.stderr)
            sys.exit("aapt failed")
        files = []
        for d, _, fs in os.walk(gen):
            for f in fs:
                path = os.path.join(d, f)
                with open(path) as fh:
                    java = fh.read()
                java = add_styleable_attr(java, "ColorStateListItem", "lStar", ATTR_LSTAR)
                with open(path, "w") as fh:
                    fh.write(java)
                files.append(path)
        with open(os.path.join(T, "r-files.txt"), "w") as fh:
            fh.write("\n".join(files))
        p = subprocess.run(["javac", "-nowarn", "--release", "17", "-J-Xmx3g", "-d", CLASSES,
                            "@" + os.path.join(T, "r-files.txt")], capture_output=True, text=True)
        if p.returncode:
            sys.stderr.write(p.stdout + p.stderr)
            sys.exit("javac of the R classes failed")
        for old in glob.glob(os.path.join(CLASSES, "META-INF", "r-*")):
            os.remove(old)
        open(stamp, "w").close()
    config = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as fh:
        fh.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n"
                 "android_custom_package=%s\n" % (manifest, apk, assets, APP_PACKAGE))


def unshade(data):
    """Points a class file's names from the compiler's shaded IntelliJ packages at the plain ones."""
    out, pos, count = [data[:10]], 10, struct.unpack(">H", data[8:10])[0]
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + n].replace(b"org/jetbrains/kotlin/com/intellij/", b"com/intellij/")
            text = text.replace(b"org.jetbrains.kotlin.com.intellij.", b"com.intellij.")
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5,
                    19: 3, 20: 3}[tag]
            out.append(data[pos:pos + size])
            pos += size
            i += 1 if tag in (5, 6) else 0
        i += 1
    out.append(data[pos:])
    return b"".join(out)


def parcelize_plugin():
    """kotlin-parcelize-compiler is published for the shaded (embeddable) compiler; kotlin-maven-plugin
    runs the plain one. Writes a copy whose names point at the plain compiler's packages."""
    src = os.path.join(T, "parcelize", "kotlin-parcelize-compiler.jar")
    dst = os.path.join(T, "parcelize", "kotlin-parcelize-compiler-plain.jar")
    if os.path.exists(dst):
        return
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst + ".tmp", "w", zipfile.ZIP_DEFLATED) as zout:
        for e in zin.infolist():
            data = zin.read(e.filename)
            zout.writestr(e, unshade(data) if e.filename.endswith(".class") else data)
    os.replace(dst + ".tmp", dst)


def main():
    global T, CLASSES
    T = os.path.abspath(sys.argv[1])
    CLASSES = os.path.join(T, "classes")
    folders = sys.argv[2].split() if len(sys.argv) > 2 else []
    excludes = sys.argv[3].split() if len(sys.argv) > 3 else []
    link_sources(folders, excludes)
    parcelize_plugin()
    os.makedirs(CLASSES, exist_ok=True)
    packages, res_dirs = unpack_aars()
    run_aapt(packages, res_dirs)


if __name__ == "__main__":
    main()
