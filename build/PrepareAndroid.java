/*
 * Each AAR listed in target/aars-main.txt or target/aars-test.txt is unpacked into its own folder,
 * and its jar contents are copied into the main or test class folder. Only main AARs supply
 * resource folders and extra packages for linking, and those lists are filled during the unpacking
 * loop, so the aapt call must come after it. A single aapt run then packages the project manifest
 * and res folder together with those folders, and a non-zero exit stops the build. Last, an empty
 * assets folder is created and a properties file is written that points at the manifest, the
 * assets folder and the packaged resources.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by exec-maven-plugin: puts the classes of the AARs that Maven resolved (listed by
 * dependency:build-classpath) into target/classes or target/test-classes, links the app's and the
 * AARs' resources with one aapt call (R sources and target/resources.ap_), and writes the
 * test_config.properties through which Robolectric finds them.
 * Usage: java PrepareAndroid.java PROJECT_DIR TARGET_DIR
 */
public class PrepareAndroid {
    /**
     * aapt links against this package through -I, so the app's resources can refer to platform
     * resources.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // Both paths are made absolute, so the paths handed to aapt and written into the
        // properties file still work when read from another working directory.
        Path project = path(args[0]);
        Path target = path(args[1]);
        Set<String> mainAars = readList(target.resolve("aars-main.txt"));
        Set<String> testAars = readList(target.resolve("aars-test.txt"));
        // An AAR that is on both lists is handled only as a main AAR, so its classes go into
        // target/classes once and not also into test-classes.
        testAars.removeAll(mainAars);

        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (String aar : mainAars) {
            // Each AAR gets a folder named after its file name, for example foo-1.0.aar unpacks to
            // target/aars/foo-1.0.aar.
            Path dir = target.resolve("aars").resolve(new File(aar).getName());
            unzip(path(aar), dir);
            copyClasses(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            // Only a res folder that has at least one entry is passed to aapt as an extra -S.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                resDirs.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // An absent or empty R.txt means the library declares no resources. Otherwise its
            // manifest package joins --extra-packages, so aapt also writes resource-id sources
            // under that package.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            }
        }
        // Test-only AARs give classes to test-classes only; their resources are not linked.
        for (String aar : testAars) {
            Path dir = target.resolve("aars").resolve(new File(aar).getName());
            unzip(path(aar), dir);
            copyClasses(dir, target.resolve("test-classes"));
        }

        // The folder must exist before aapt runs, because -J writes the generated sources into it.
        Path gen = target.resolve("generated-sources").resolve("r");
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // -f overwrites a resources.ap_ from an earlier run, -m puts the generated sources in
        // package folders under -J, -M names the project manifest and -F the output package.
        List<String> aapt = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors", "-0", "",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(),
                "-S", project.resolve("src/main/res").toString()));
        // AAR resource folders follow the project's own, in the order of the main list. With
        // --auto-add-overlay, resources that only a later folder has are added rather than
        // rejected.
        for (String res : resDirs) {
            aapt.add("-S");
            aapt.add(res);
        }
        if (!packages.isEmpty()) {
            aapt.add("--extra-packages");
            // Packages are joined with colons, for example a.b and c.d become a.b:c.d.
            aapt.add(String.join(":", packages));
        }
        // inheritIO sends aapt's output to the build log, and waitFor blocks until aapt exits.
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // The assets folder is created even when empty, so the path written below names an
        // existing folder.
        Path assets = target.resolve("assets");
        Files.createDirectories(assets);
        // The file is placed under com/android/tools inside test-config, which is the resource
        // path Robolectric reads it from, so test-config must be on the test classpath.
        Path config = target.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        String properties = "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=com.dravano.thingcounter\n";
        // Files.write with no options creates the file or truncates an existing one, so every run
        // replaces the previous settings.
        Files.write(config, properties.getBytes(StandardCharsets.UTF_8));
    }

    static Path path(String name) {
        // A relative name resolves against the JVM's working directory.
        return new File(name).getAbsoluteFile().toPath();
    }

    static Set<String> readList(Path file) throws IOException {
        Set<String> entries = new LinkedHashSet<>();
        // The file holds one line as dependency:build-classpath writes it, with entries split by
        // the platform path separator. trim drops the trailing newline, and empty entries, such as
        // the one an empty file yields, are skipped. The LinkedHashSet removes duplicates and
        // keeps the first order.
        for (String entry : new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim().split(File.pathSeparator)) {
            if (!entry.isEmpty()) entries.add(entry);
        }
        return entries;
    }

    static String manifestPackage(Path manifest) throws IOException {
        // The first package="..." attribute in the raw text is found by regex, without parsing the
        // XML; for example <manifest package="a.b"> yields a.b. A manifest without the attribute
        // stops the build.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipFile file = new ZipFile(zip.toFile())) {
            for (ZipEntry entry : java.util.Collections.list(file.entries())) {
                // Entry names are resolved under dir and normalized, and any name that would land
                // outside dir, such as ../x, is skipped instead of written.
                Path out = dir.resolve(entry.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                if (entry.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Parent folders are made for each file, because an archive need not list its
                    // directory entries before the files inside them.
                    Files.createDirectories(out.getParent());
                    try (InputStream in = file.getInputStream(entry)) {
                        // REPLACE_EXISTING lets a second run unpack over files left by the first.
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /** Unzips classes.jar and libs/*.jar of an unpacked AAR into classes, leaving out META-INF/ but services/. */
    static void copyClasses(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        // classes.jar is always listed, and its existence is checked before it is read.
        jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            Files.list(libs).filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
        }
        for (Path jar : jars) {
            // A listed jar that does not exist, such as the classes.jar of a resource-only AAR, is
            // skipped.
            if (!Files.exists(jar)) continue;
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                // A ZipInputStream's reads stop at the end of the current entry, so Files.copy
                // below takes only that entry's bytes.
                for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                    String name = entry.getName();
                    // Directory entries are skipped because parents are created for each file.
                    // META-INF content is dropped except services/, so the libraries'
                    // ServiceLoader registrations still reach the class folder, while their jar
                    // manifests and signature files do not.
                    if (entry.isDirectory() || (name.startsWith("META-INF/") && !name.startsWith("META-INF/services/"))) {
                        continue;
                    }
                    Path out = classes.resolve(name).normalize();
                    if (!out.startsWith(classes)) continue;
                    Files.createDirectories(out.getParent());
                    // A file present in several jars, or already in the class folder, ends up as
                    // the copy from the jar handled last.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
