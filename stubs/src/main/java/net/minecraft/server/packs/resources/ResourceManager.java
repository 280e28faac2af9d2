// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager, written from the mod's calls.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Reads the data packs on the class path: directory roots and jar roots holding data/<namespace>/... */
public final class ResourceManager {
    private static final Logger LOG = LoggerFactory.getLogger(ResourceManager.class);

    /**
     * ResourceManager is a static helper with no instances here, reading data straight from the
     * class path, whereas Minecraft's ResourceManager is an interface over the selected packs that
     * is handed to reload listeners.
     */
    private ResourceManager() {
    }

    /**
     * Every data/<namespace>/<folder>/**.json on the class path, by id namespace:path (the path relative to the
     * folder, without ".json"). Where two roots hold the same id, the first on the class path wins. A file that
     * isn't valid JSON is logged and left out.
     */
    public static Map<ResourceLocation, JsonElement> listJson(String folder) {
        Map<ResourceLocation, JsonElement> out = new LinkedHashMap<>();
        for (URL root : roots()) {
            try {
                if ("jar".equals(root.getProtocol())) {
                    readJar(root, folder, out);
                } else if ("file".equals(root.getProtocol())) {
                    readDirectory(Paths.get(root.toURI()), folder, out);
                }
            } catch (IOException | URISyntaxException e) {
                LOG.warn("Could not read data from {}: {}", root, e.toString());
            }
        }
        return out;
    }

    /** The class path's "data" folders (file:...) and the roots of jars holding data or a pack.mcmeta (jar:...!/). */
    private static Set<URL> roots() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ResourceManager.class.getClassLoader();
        }
        Set<URL> roots = new LinkedHashSet<>();
        try {
            // jars without directory entries are found by their pack.mcmeta
            for (String name : List.of("data", "data/", "pack.mcmeta")) {
                Enumeration<URL> urls = loader.getResources(name);
                while (urls.hasMoreElements()) {
                    String url = urls.nextElement().toString();
                    if (url.startsWith("jar:")) {
                        roots.add(new URL(url.substring(0, url.indexOf("!/") + 2)));
                    } else if (!name.equals("pack.mcmeta")) {
                        roots.add(new URL(url.replaceAll("/$", "")));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return roots;
    }

    private static void readDirectory(Path data, String folder, Map<ResourceLocation, JsonElement> out) throws IOException {
        if (!Files.isDirectory(data)) {
            return;
        }
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Iterator<Path> it = namespaces.sorted().iterator(); it.hasNext(); ) {
                Path ns = it.next();
                Path dir = ns.resolve(folder);
                if (!Files.isDirectory(dir)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path file : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                        String path = dir.relativize(file).toString().replace('\\', '/');
                        try (InputStream in = Files.newInputStream(file)) {
                            put(out, ns.getFileName().toString(), path, in);
                        }
                    }
                }
            }
        }
    }

    private static void readJar(URL root, String folder, Map<ResourceLocation, JsonElement> out) throws IOException {
        URLConnection connection = root.openConnection();
        if (!(connection instanceof JarURLConnection jar)) {
            return;
        }
        connection.setUseCaches(false);
        try (JarFile file = jar.getJarFile()) {
            for (JarEntry entry : file.stream().sorted((a, b) -> a.getName().compareTo(b.getName())).toList()) {
                String[] parts = entry.getName().split("/", 4);
                if (parts.length == 4 && parts[0].equals("data") && parts[2].equals(folder)
                        && parts[3].endsWith(".json")) {
                    try (InputStream in = file.getInputStream(entry)) {
                        put(out, parts[1], parts[3], in);
                    }
                }
            }
        }
    }

    private static void put(Map<ResourceLocation, JsonElement> out, String namespace, String path, InputStream in) {
        ResourceLocation id = ResourceLocation.m_135820_(namespace + ":" + path.substring(0, path.length() - ".json".length()));
        if (id == null) {
            LOG.warn("Ignoring data file with an invalid name: data/{}/.../{}", namespace, path);
            return;
        }
        // For a duplicate id, the first root's file is kept and later ones are skipped; in
        // Minecraft, a pack applied later overrides the same id from earlier packs.
        if (out.containsKey(id)) {
            return;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            out.put(id, JsonParser.parseReader(reader));
        } catch (IOException | RuntimeException e) {
            LOG.error("Could not parse data file {}: {}", id, e.getMessage());
        }
    }
}
