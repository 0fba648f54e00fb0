#!/usr/bin/env python3
"""Keeps the staged build honest: compiles the first-commit sources with stubs/ and the generated R,
without a source path, drops each src/main/java file that fails (and those that then fail through it)
until the rest compiles, and writes that list into pom.xml's maven-compiler-plugin <excludes>.
Run after `mvn generate-sources` once (the AAR classes must exist); it remakes R.java from src/main/res itself.
Usage: python3 .ci/excludes.py [--check | --dry] [--show PATH-PART ...]
  --check  exit 1 when pom.xml's list differs;  --dry  write nothing;
  --show   print the javac errors that drop the files whose path holds one of the given parts"""
import glob, os, re, subprocess, sys, tempfile

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(top)
java_home = os.environ.get("JAVA_HOME") or glob.glob("/usr/lib/jvm/temurin-25-jdk-*")[0]
javac = os.path.join(java_home, "bin", "javac")

if not os.path.exists("target/cp.txt"):
    subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt",
                    "-DincludeScope=compile"], check=True)
cp = open("target/cp.txt").read().strip().split(os.pathsep)
cp += [j for j in glob.glob("target/aar/jars/*/classes.jar") if "/monitor/" not in j]
lombok = [p for p in cp if "/lombok/" in p]

show = sys.argv[sys.argv.index("--show") + 1:] if "--show" in sys.argv else []
rdir = tempfile.mkdtemp()
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", rdir, "-M", "src/main/AndroidManifest.xml",
                "-S", "src/main/res", "-A", "src/main/assets", "-I", "/usr/share/android-framework-res/framework-res.apk"],
               check=True)
os.makedirs("target/generated-sources/r/com/mz/ssreader", exist_ok=True)
os.replace(os.path.join(rdir, "com/mz/ssreader/R.java"), "target/generated-sources/r/com/mz/ssreader/R.java")

main = sorted(glob.glob("src/main/java/**/*.java", recursive=True))
others = sorted(glob.glob("stubs/**/*.java", recursive=True) + glob.glob("target/generated-sources/r/**/*.java", recursive=True))
excluded = set()
out = tempfile.mkdtemp()
err_re = re.compile(r"^(.+\.java):\d+: error:", re.M)
while True:
    files = [f for f in main if f not in excluded] + others
    with open(os.path.join(out, "files"), "w") as fh:
        fh.write("\n".join(files))
    r = subprocess.run([javac, "--release", "25", "-d", os.path.join(out, "classes"), "-cp", os.pathsep.join(cp),
                        "-sourcepath", "", "-implicit:none", "-processorpath", os.pathsep.join(lombok),
                        "-XDshould-stop.ifError=FLOW", "-Xmaxerrs", "100000", "-nowarn", "-encoding", "UTF-8",
                        "@" + os.path.join(out, "files")], capture_output=True, text=True)
    for block in re.split(r"\n(?=\S)", r.stderr):
        f = block.split(":", 1)[0]
        if f not in excluded and any(part in f for part in show):
            print(block)
    bad = {os.path.relpath(os.path.abspath(m)) for m in err_re.findall(r.stderr)}
    if r.returncode == 0 and not bad:
        break
    if not bad:
        sys.exit("javac failed without file errors:\n" + r.stderr[-3000:])
    outside = sorted(b for b in bad if not b.startswith("src/main/java/"))
    if outside:
        print("errors outside the first commit's files (fix these):", file=sys.stderr)
        for line in r.stderr.splitlines():
            if any(line.startswith(o) or line.startswith(os.path.abspath(o)) for o in outside):
                print(line, file=sys.stderr)
        sys.exit(1)
    excluded |= bad
    print(f"excluded {len(excluded)} of {len(main)}", file=sys.stderr)

names = sorted(os.path.relpath(f, "src/main/java") for f in excluded)
block = "".join(f"            <exclude>{n}</exclude>\n" for n in names)
pom = open("pom.xml").read()
new = re.sub(r"(<excludes>\n)(.*?)(\s*</excludes>)", lambda m: m.group(1) + block + "          </excludes>", pom, flags=re.S)
print(f"{len(main) - len(names)} of {len(main)} first-commit files compile; {len(names)} excluded")
if "--dry" in sys.argv:
    sys.exit(0)
if "--check" in sys.argv:
    sys.exit(0 if new == pom else "pom.xml's excludes differ from what compiles: run .ci/excludes.py")
open("pom.xml", "w").write(new)
