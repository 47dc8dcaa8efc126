// Maps the android.support names in a support-library AAR's classes.jar to their androidx names,
// as Android's build does when it jetifies: java -cp asm.jar:asm-commons.jar Jetify.java in.jar out-dir
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Prefixes are tried in array order and the first match wins, so a specific entry must sit above
 * any broader prefix that also matches it. For example,
 * android/support/v4/view/ViewPager$OnPageChangeListener takes the ViewPager entry and becomes
 * androidx/viewpager/widget/ViewPager$OnPageChangeListener, while
 * android/support/v4/view/ViewCompat falls through to androidx/core/view/ViewCompat.
 */
public class Jetify {
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                // The match is a plain prefix test, so any name that begins with a listed class
                // name also moves, nested classes included. A name with no listed prefix comes
                // back unchanged.
                for (String[] m : MAP) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                return name;
            }
        };
        // args[0] is the input jar and args[1] the output directory.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Only .class entries are rewritten; other entries are not written out.
                if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
                // With flags 0 the writer computes neither max stack sizes nor stack map frames;
                // the values read from the input are carried over through the remapper.
                ClassWriter w = new ClassWriter(0);
                // readAllBytes stops at the end of the current entry, because ZipInputStream
                // reports end of stream there.
                new ClassReader(in.readAllBytes()).accept(new ClassRemapper(w, remapper), 0);
                Path out = Paths.get(args[1], e.getName());
                // createDirectories also succeeds when the directory already exists, so classes in
                // one package can share it.
                Files.createDirectories(out.getParent());
                Files.write(out, w.toByteArray());
            }
        }
    }
}
