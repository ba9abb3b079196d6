#!/usr/bin/env python3
"""Build pre-step: puts the AARs that the pom names on Maven's class path and compiles the resources.

Maven has no notion of an AAR. This step
1. installs build/aar-handler (a Maven build extension with no code: type "aar" resolves to ".jar");
2. lists the dependency graph (POMs only), has Maven fetch every AAR in it, and writes each AAR's
   classes.jar as the ".jar" beside it in the local repository, marked as installed there;
3. runs Debian's aapt on the app's resources and those of every AAR: R.java for com.ralrador and for
   each library package (target/generated-sources/aapt) and the resource table with the manifest
   (target/aapt), which Robolectric loads through src/test/resources/com/android/tools/.
"""
import os, re, shutil, subprocess, sys, tempfile, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.path.expanduser("~/.m2/repository")
TARGET = os.path.join(ROOT, "target")
DEP_PLUGIN = "org.apache.maven.plugins:maven-dependency-plugin:3.8.1"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def mvn(args, cwd):
    subprocess.run(["mvn", "-B", "-q"] + args, cwd=cwd, check=True)


def path_of(g, a, v, ext):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.{ext}")


def install_extension():
    if os.path.exists(path_of("com.ralrador.build", "aar-handler", "1", "jar")):
        return
    with tempfile.TemporaryDirectory() as tmp:
        jar = os.path.join(tmp, "aar-handler-1.jar")
        subprocess.run(["jar", "cf", jar, "META-INF"], cwd=os.path.join(ROOT, "build", "aar-handler"), check=True)
        mvn(["install:install-file", f"-Dfile={jar}", "-DgroupId=com.ralrador.build",
             "-DartifactId=aar-handler", "-Dversion=1", "-Dpackaging=jar"], tmp)


def dependency_graph():
    out = os.path.join(TARGET, "dependency-tree.txt")
    os.makedirs(TARGET, exist_ok=True)
    mvn([f"{DEP_PLUGIN}:tree", f"-DoutputFile={out}"], ROOT)
    found = set()
    for line in open(out):
        m = re.search(r"([\w.\-]+):([\w.\-]+):(\w+):([\w.\-]+):(\w+)\s*$", line.strip())
        if m:
            found.add((m.group(1), m.group(2), m.group(4)))
    return sorted(found)


def packaging(g, a, v):
    pom = path_of(g, a, v, "pom")
    if not os.path.exists(pom):
        return "jar"
    m = re.search(r"<packaging>\s*([\w-]+)\s*</packaging>", open(pom, encoding="utf-8", errors="replace").read())
    return m.group(1) if m else "jar"


def fetch_aars(aars):
    """Fetches the AARs with Maven, outside the project so that "aar" keeps its own extension."""
    missing = [x for x in aars if not os.path.exists(path_of(*x, "aar"))]
    if not missing:
        return
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>aar</type>"
        "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
        for g, a, v in missing)
    with tempfile.TemporaryDirectory() as tmp:
        with open(os.path.join(tmp, "pom.xml"), "w") as f:
            f.write("<project><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId><artifactId>fetch</artifactId>"
                    f"<version>1</version><dependencies>{deps}</dependencies></project>")
        mvn([f"{DEP_PLUGIN}:resolve"], tmp)


def write_class_jar(g, a, v):
    """The AAR's classes.jar becomes the artifact's .jar, recorded as installed in the local repository."""
    jar = path_of(g, a, v, "jar")
    with zipfile.ZipFile(path_of(g, a, v, "aar")) as aar:
        names = aar.namelist()
        if not os.path.exists(jar):
            if "classes.jar" in names:
                with aar.open("classes.jar") as src, open(jar, "wb") as dst:
                    shutil.copyfileobj(src, dst)
            else:
                zipfile.ZipFile(jar, "w").close()
        marker = os.path.join(os.path.dirname(jar), "_remote.repositories")
        text = open(marker).read() if os.path.exists(marker) else ""
        if f"{a}-{v}.jar>=" not in text:
            with open(marker, "a") as f:
                f.write(f"{a}-{v}.jar>=\n")
        # resources and package name, for aapt
        out = os.path.join(TARGET, "aar", f"{g}_{a}")
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        for n in names:
            if n.startswith("res/") and not n.endswith("/") or n in ("AndroidManifest.xml", "R.txt"):
                aar.extract(n, out)
    return out


def fix_values(res):
    """aapt 10 refuses two forms that newer libraries use in values: <id name=""/> and android:lStar."""
    for dirpath, _, files in os.walk(res):
        for name in files:
            if not name.endswith(".xml") or not os.path.basename(dirpath).startswith("values"):
                continue
            p = os.path.join(dirpath, name)
            text = open(p, encoding="utf-8").read()
            new = re.sub(r"<id name=", '<item type="id" name=', text)
            new = re.sub(r'<attr name="android:lStar"\s*/>', "", new)
            if new != text:
                open(p, "w", encoding="utf-8").write(new)


def run_aapt(libs):
    gen = os.path.join(TARGET, "generated-sources", "aapt")
    out = os.path.join(TARGET, "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(out, exist_ok=True)
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    shutil.copy(manifest, os.path.join(out, "AndroidManifest.xml"))
    cmd = ["aapt", "package", "-f", "-m", "-J", gen, "-M", manifest, "-S", os.path.join(ROOT, "src", "main", "res")]
    packages = []
    for lib in libs:
        res = os.path.join(lib, "res")
        rtxt = os.path.join(lib, "R.txt")
        if os.path.isdir(res):
            fix_values(res)
            cmd += ["-S", res]
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            pkg = ET.parse(os.path.join(lib, "AndroidManifest.xml")).getroot().get("package")
            if pkg and pkg not in packages:
                packages.append(pkg)
    cmd += ["-I", FRAMEWORK, "--auto-add-overlay", "--no-version-vectors",
            "-F", os.path.join(out, "resources.ap_")]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)


def main():
    install_extension()
    aars = [x for x in dependency_graph() if packaging(*x) == "aar"]
    fetch_aars(aars)
    libs = [write_class_jar(*x) for x in aars]
    run_aapt(libs)
    print(f"prepare: {len(aars)} AARs on the class path, R generated")


if __name__ == "__main__":
    sys.exit(main())
