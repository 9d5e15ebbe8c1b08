// Runs at generate-sources: unpacks each AAR, puts its classes (and libs/*.jar) on the class path,
// makes the app's and the libraries' R with Debian's aapt, and tells Robolectric where the resources are.
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def aars = new File(target, 'aars')
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true

def holdsClasses = { File f ->
    if (!f.name.endsWith('.jar')) return false
    def zip = new ZipFile(f)
    try { zip.entries().any { it.name.endsWith('.class') } } finally { zip.close() }
}

def unpack = { File aar, File dir ->
    if (new File(dir, '.done').exists()) return
    def zip = new ZipFile(aar)
    try {
        zip.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { o -> o << zip.getInputStream(e) }
        }
    } finally { zip.close() }
    def res = new File(dir, 'res')
    if (res.isDirectory()) {
        res.eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            def text = f.getText('UTF-8')
            def fixed = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                .replaceAll(/\s*<attr name="android:lStar"\s*\/>/, '')
                .replaceAll(/\s*<item name="android:lStar">[^<]*<\/item>/, '')
                .replaceAll(/\s+android:lStar="[^"]*"/, '')
            if (fixed != text) f.write(fixed, 'UTF-8')
        }
    }
    new File(dir, '.done').text = ''
}

def kept = new LinkedHashSet()
def resDirs = []
def packages = []
project.artifacts.each { a ->
    if (a.scope == 'runtime') a.scope = 'compile'
    if (a.type == 'aar') {
        def dir = new File(aars, "${a.groupId}-${a.artifactId}-${a.version}")
        unpack(a.file, dir)
        def res = new File(dir, 'res')
        if (res.isDirectory() && res.list().length > 0) resDirs << res
        def manifest = new File(dir, 'AndroidManifest.xml')
        if (manifest.exists()) {
            def pkg = (manifest.getText('UTF-8') =~ /package="([^"]+)"/)
            if (pkg.find() && !(pkg.group(1) in packages)) packages << pkg.group(1)
        }
        def libs = new File(dir, 'libs')
        (libs.listFiles() ?: []).findAll { it.name.endsWith('.jar') }.each { jar ->
            def extra = new DefaultArtifact(a.groupId, "${a.artifactId}-${jar.name - '.jar'}", a.version,
                a.scope, 'jar', null, handler)
            extra.file = jar
            kept << extra
        }
        def classes = new File(dir, 'classes.jar')
        if (!classes.exists() || !holdsClasses(classes)) return
        a.file = classes
        a.artifactHandler = handler
        kept << a
    } else if (a.type != 'jar' || holdsClasses(a.file)) {
        kept << a
    }
}
project.artifacts = kept

['stubs', 'target/generated-sources/r', 'target/generated-sources/kapt/compile'].each {
    project.addCompileSourceRoot(new File(base, it).path)
}

def gen = new File(target, 'generated-sources/r')
gen.mkdirs()
def assets = new File(base, 'src/main/assets')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', project.properties['framework.res'],
           '-J', gen.path, '-F', new File(target, 'resources.ap_').path,
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
if (assets.isDirectory()) cmd += ['-A', assets.path]
if (packages) cmd += ['--extra-packages', packages.join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + err)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_resource_apk=${new File(target, 'resources.ap_').path}
android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}
android_merged_assets=${assets.path}
android_custom_package=com.dalvavel.netmonitor
"""
