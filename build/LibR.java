/*
 * Generates, for each library directory under aarsDir, an R.java that holds only the symbols
 * listed in that library's R.txt. The values of those symbols come from the app's R.txt. The app's
 * table is read once into a map keyed by resource type and name. Each library is then filtered
 * against that map and written under outDir at the path of its manifest package.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Writes each library's R.java with only the symbols of its own R.txt, taking their values from the app's R.txt
 * (aapt --output-text-symbols), as the Android build does. Args: appRtxt aarsDir outDir fullPackages (':'-separated,
 * these keep aapt's full copy).
 */
public class LibR {
    public static void main(String[] args) throws IOException {
        Map<String, String> app = new HashMap<>();
        for (String l : Files.readAllLines(Path.of(args[0]))) {
            // The limit of 4 keeps a value that contains spaces in one piece: "int[] styleable Foo
            // { 0x1, 0x2 }" gives the key "styleable Foo" and the value "int[] { 0x1, 0x2 }".
            String[] p = l.split(" ", 4);
            if (p.length == 4) app.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        Set<String> full = Set.of(args[3].split(":"));
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(Path.of(args[1]))) {
            for (Path aar : aars) {
                Path rtxt = aar.resolve("R.txt");
                // A library with a missing or empty R.txt gets no R.java.
                if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
                Matcher m = pkg.matcher(Files.readString(aar.resolve("AndroidManifest.xml")));
                // A library whose manifest has no package attribute, or whose package is listed as
                // full, is skipped.
                if (!m.find() || full.contains(m.group(1))) continue;
                // The TreeMap orders the nested classes by resource type, so the same input gives
                // the same output.
                Map<String, StringBuilder> types = new TreeMap<>();
                for (String l : Files.readAllLines(rtxt)) {
                    String[] p = l.split(" ", 4);
                    if (p.length < 3) continue;
                    String v = app.get(p[1] + " " + p[2]);
                    // Library symbols that are absent from the app's table are dropped.
                    if (v == null) continue;
                    // The stored value is split at its first space: "int[] { 0x1, 0x2 }" becomes
                    // public static final int[] Foo = { 0x1, 0x2 };.
                    String[] tv = v.split(" ", 2);
                    types.computeIfAbsent(p[1], k -> new StringBuilder()).append("    public static final ").append(tv[0])
                            .append(' ').append(p[2]).append(" = ").append(tv[1]).append(";\n");
                }
                StringBuilder src = new StringBuilder("package " + m.group(1) + ";\n\npublic final class R {\n");
                types.forEach((t, b) -> src.append("  public static final class ").append(t).append(" {\n").append(b).append("  }\n"));
                Path out = Path.of(args[2], m.group(1).replace('.', '/'), "R.java");
                Files.createDirectories(out.getParent());
                Files.writeString(out, src.append("}\n"));
            }
        }
    }
}
