/*
 * Rewrites compiled classes in place so that type names under old support-library packages name
 * their AndroidX classes instead. main walks each folder argument, gathers its .class files, and
 * passes each through ASM: ClassReader feeds a ClassRemapper that renames through MAP, and
 * ClassWriter's bytes replace the file. Arguments that are not directories are skipped.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Points the classes of an AAR built against the old support library at AndroidX (what Jetifier
 * does): every class file under the folders given is rewritten in place. Run by tools/android-res.sh.
 */
public class Jetify {
    // Old name prefix -> new one; the first that matches wins.
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/NotificationCompat", "androidx/core/app/NotificationCompat"},
        {"android/support/v4/app/NotificationManagerCompat", "androidx/core/app/NotificationManagerCompat"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Order matters: ActivityCompat must precede the broader v4/app/ prefix, or it
                // would land in androidx/fragment/app; android/support/v4/app/Fragment becomes
                // androidx/fragment/app/Fragment.
                for (String[] m : MAP) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                return name;
            }
        };
        for (String dir : args) {
            if (!Files.isDirectory(Path.of(dir))) continue;
            List<Path> classes;
            // The full list is collected, and the walk's stream closed, before any file is
            // rewritten.
            try (Stream<Path> s = Files.walk(Path.of(dir))) {
                classes = s.filter(p -> p.toString().endsWith(".class")).toList();
            }
            for (Path p : classes) {
                // Flag 0 recomputes neither stack sizes nor frames; the read ones pass through
                // with renamed types, and renaming changes no instructions.
                ClassWriter w = new ClassWriter(0);
                new ClassReader(Files.readAllBytes(p)).accept(new ClassRemapper(w, remapper), 0);
                // A second run changes nothing, since no AndroidX name starts with an
                // android/support prefix.
                Files.write(p, w.toByteArray());
            }
        }
    }
}
