#!/usr/bin/env python3
"""Build step run by Maven (antrun, generate-sources): readies the unpacked AARs and links the resources.

1. Unpacks each AAR and keeps its classes.jar (and libs/*.jar) classes in lib-classes/; each build's class output
   starts as a copy of it (no class of a file that is now excluded stays behind), so that both compilers and the
   tests see them.
2. Copies each AAR's res/ with the few rewrites that Debian's aapt 1 needs:
   <id name="x"/> becomes <item type="id" name="x"/>; format= is dropped from <attr name="android:...">;
   androidx.core's styleable attr android:lStar (API 31) is dropped;
   @id/ references that the AAR's values never declare get an ids.xml (aapt 1 knows no forward @id/).
3. Runs aapt on src/main/res and the AARs' res: R.java for the app, the other R packages the code imports and
   each AAR's package, compiled into the class output directory; a resource APK and a manifest merged with the
   AARs' components, both handed to Robolectric through com/android/tools/test_config.properties.
usage: prepare.py BUILD_DIR FRAMEWORK_RES_APK
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

build, framework = sys.argv[1], sys.argv[2]
root = os.getcwd()
classes = os.path.join(build, 'classes')
lib_classes = os.path.join(build, 'lib-classes')
aar_dir = os.path.join(build, 'aar')
res_out = os.path.join(build, 'aar-res')
gen = os.path.join(build, 'generated-sources', 'r')
apk = os.path.join(build, 'resources.ap_')
test_classes = os.path.join(build, 'test-classes')

# R packages that the code imports besides the app's own (their ids are the app's)
EXTRA_PACKAGES = ['com.bratelio.sticker', 'com.calrolin.uikit', 'com.calrolin.collection', 'com.calrolin.libs.common',
                  'com.calrolin.libs.network', 'com.calrolin.libs.recovery', 'com.calrolin.libs.stickerpackuser',
                  'com.yalantis.ucrop', 'com.facebook', 'com.bytedance', 'com.appsflyer', 'com.applovin.sdk',
                  'com.ironsource.sdk.mediation', 'com.smaato.sdk', 'com.emoji.stickermaker']

aars = []
for f in sorted(glob.glob(os.path.join(build, 'aar-files', '*.aar'))):
    d = os.path.join(aar_dir, os.path.basename(f)[:-4])
    if not os.path.isdir(d):
        with zipfile.ZipFile(f) as z:
            z.extractall(d)
    aars.append(d)

# 1. classes (each AAR once; all again when the set of AARs changed)
done_dir = os.path.join(build, 'aar-classes.extracted')
aar_list = '\n'.join(os.path.basename(d) for d in aars)
if not os.path.exists(os.path.join(done_dir, 'AARS')) or open(os.path.join(done_dir, 'AARS')).read() != aar_list:
    shutil.rmtree(done_dir, ignore_errors=True)
    shutil.rmtree(lib_classes, ignore_errors=True)
    if os.path.exists(os.path.join(build, 'r-classes.sha1')):
        os.remove(os.path.join(build, 'r-classes.sha1'))
os.makedirs(done_dir, exist_ok=True)
for d in aars:
    marker = os.path.join(done_dir, os.path.basename(d))
    if os.path.exists(marker):
        continue
    for jar in [os.path.join(d, 'classes.jar')] + sorted(glob.glob(os.path.join(d, 'libs', '*.jar'))):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    # Kotlin finds top-level functions through the META-INF/*.kotlin_module files
                    if (n.endswith('.class') and not n.startswith('META-INF/')) or n.endswith('.kotlin_module'):
                        z.extract(n, lib_classes)
    open(marker, 'w').close()
open(os.path.join(done_dir, 'AARS'), 'w').write(aar_list)

# 2. AAR res, rewritten for aapt 1
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ATTR_ANDROID = re.compile(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")|(<attr\s+name="android:[^"]+")\s+format="[^"]*"')
packages = []
res_dirs = []
shutil.rmtree(res_out, ignore_errors=True)
for d in aars:
    name = os.path.basename(d)
    man = os.path.join(d, 'AndroidManifest.xml')
    if os.path.exists(man):
        m = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read())
        if m and m.group(1) not in packages:
            packages.append(m.group(1))
    src = os.path.join(d, 'res')
    if not os.path.isdir(src) or not any(os.scandir(src)):
        continue
    dst = os.path.join(res_out, name)
    declared, referenced = set(), set()
    for dirpath, _, files in os.walk(src):
        for f in files:
            p = os.path.join(dirpath, f)
            q = os.path.join(dst, os.path.relpath(p, src))
            os.makedirs(os.path.dirname(q), exist_ok=True)
            if f.endswith('.xml'):
                s = open(p, encoding='utf-8').read()
                s = ID_TAG.sub(r'<item type="id" name="\1"/>', s)
                s = s.replace('<attr name="android:lStar"/>', '')  # API 31, unknown to the API 29 framework res
                s = ATTR_ANDROID.sub(lambda m: '<attr ' + m.group(1) if m.group(1) else m.group(2), s)
                declared.update(re.findall(r'<item\s+type="id"\s+name="(\w+)"', s))
                declared.update(re.findall(r'<item\s+name="(\w+)"\s+type="id"', s))
                referenced.update(re.findall(r'@id/(\w+)', s))
                open(q, 'w', encoding='utf-8').write(s)
            else:
                shutil.copyfile(p, q)
    missing = sorted(referenced - declared)
    if missing:
        os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
        with open(os.path.join(dst, 'values', 'aapt_forward_ids.xml'), 'w') as o:
            o.write('<resources>\n' + ''.join(f'  <item type="id" name="{i}"/>\n' for i in missing) + '</resources>\n')
    res_dirs.append(dst)

# The merged manifest: the app's, with the components, meta-data and permissions that the AARs declare
# (Firebase finds its registrars through them), ${applicationId} filled in; aapt links it into the resource APK,
# where Robolectric reads it
ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
ET.register_namespace('android', ANDROID)
ET.register_namespace('tools', TOOLS)
app_manifest = ET.parse(os.path.join(root, 'src/main/AndroidManifest.xml'))
top = app_manifest.getroot()
package = top.get('package')
application = top.find('application')
name_of = lambda e: (e.tag, e.get(f'{{{ANDROID}}}name'))
present = {name_of(e) for e in list(top) + list(application)}
for d in aars:
    man = os.path.join(d, 'AndroidManifest.xml')
    if not os.path.exists(man):
        continue
    lib = ET.fromstring(open(man, encoding='utf-8').read().replace('${applicationId}', package))
    lib_app = lib.find('application')
    for parent, items in ((top, [e for e in lib if e.tag in ('uses-permission', 'permission')]),
                          (application, list(lib_app) if lib_app is not None else [])):
        for e in items:
            if e.get(f'{{{TOOLS}}}node') == 'remove' or name_of(e) in present:
                continue
            present.add(name_of(e))
            parent.append(e)
merged_manifest = os.path.join(build, 'AndroidManifest.xml')
app_manifest.write(merged_manifest, encoding='utf-8', xml_declaration=True)

# 3. aapt, skipped when neither the res, the manifest, the assets, the AARs nor this script changed
def tree_state(*paths):
    h = hashlib.sha1()
    for top in filter(os.path.exists, paths):
        for dirpath, _, files in sorted(os.walk(top)) if os.path.isdir(top) else [(os.path.dirname(top), None, [os.path.basename(top)])]:
            for f in sorted(files):
                st = os.stat(os.path.join(dirpath, f))
                h.update(f'{dirpath}/{f}:{st.st_size}:{st.st_mtime_ns}\n'.encode())
    h.update(' '.join(aars).encode())
    return h.hexdigest()
state = tree_state(os.path.join(root, 'src/main/res'), os.path.join(root, 'src/main/AndroidManifest.xml'),
                   os.path.join(root, 'src/main/assets'), os.path.abspath(__file__))
aapt_stamp = os.path.join(build, 'aapt.state')
unchanged = os.path.exists(aapt_stamp) and open(aapt_stamp).read() == state and os.path.exists(apk)
if not unchanged:
    shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen, exist_ok=True)
extra = [p for p in EXTRA_PACKAGES + packages if p != 'com.dratetia.textsticker']
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', merged_manifest, '-I', framework,
       '-J', gen, '-F', apk, '--extra-packages', ':'.join(extra)]
for d in [os.path.join(root, 'src/main/res')] + res_dirs:
    if os.path.isdir(d):
        cmd += ['-S', d]
assets = os.path.join(root, 'src/main/assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
r = None if unchanged else subprocess.run(cmd, capture_output=True, text=True)
if r is not None and r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit('aapt failed')

# The R classes are compiled here, once per change, so that neither compiler parses them again
r_files = sorted(glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True))
digest = hashlib.sha1(b''.join(open(f, 'rb').read() for f in r_files)).hexdigest()
stamp = os.path.join(build, 'r-classes.sha1')
if not os.path.exists(stamp) or open(stamp).read() != digest:
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', lib_classes] + r_files, check=True)
    open(stamp, 'w').write(digest)
open(aapt_stamp, 'w').write(state)

# The class output starts from the libraries' classes alone
shutil.rmtree(classes, ignore_errors=True)
shutil.copytree(lib_classes, classes)

# Robolectric reads the linked resources from here
os.makedirs(os.path.join(test_classes, 'com/android/tools'), exist_ok=True)
with open(os.path.join(test_classes, 'com/android/tools/test_config.properties'), 'w') as o:
    o.write(f'android_merged_manifest={merged_manifest}\n')
    o.write(f'android_resource_apk={apk}\n')
    o.write(f'android_merged_assets={assets}\n')
    o.write('android_custom_package=com.dratetia.textsticker\n')
