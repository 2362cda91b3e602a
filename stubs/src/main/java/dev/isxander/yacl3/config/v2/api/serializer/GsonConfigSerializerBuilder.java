// Stand-in for YACL's Gson serializer: writes the instance's @SerialEntry fields as JSON to the path and reads them
// back leniently, so JSON5 comments and unquoted keys still read; a missing file leaves the defaults.
package dev.isxander.yacl3.config.v2.api.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;
import dev.isxander.yacl3.config.v2.api.ConfigSerializer;
import dev.isxander.yacl3.config.v2.api.SerialEntry;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class GsonConfigSerializerBuilder<T> {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final ConfigClassHandler<T> config;
    private Path path;

    private GsonConfigSerializerBuilder(ConfigClassHandler<T> config) {
        this.config = config;
    }

    public static <T> GsonConfigSerializerBuilder<T> create(ConfigClassHandler<T> config) {
        return new GsonConfigSerializerBuilder<>(config);
    }

    public GsonConfigSerializerBuilder<T> setPath(Path path) {
        this.path = path;
        return this;
    }

    public GsonConfigSerializerBuilder<T> setJson5(boolean json5) {
        return this;
    }

    public ConfigSerializer<T> build() {
        T instance = this.config.instance();
        List<Field> entries = List.of(instance.getClass().getFields()).stream()
                .filter(field -> field.isAnnotationPresent(SerialEntry.class)).toList();
        return new ConfigSerializer<>() {
            @Override
            public void save() {
                try {
                    JsonObject json = new JsonObject();
                    for (Field field : entries) json.add(field.getName(), GSON.toJsonTree(field.get(instance)));
                    Files.createDirectories(path.getParent());
                    Files.writeString(path, GSON.toJson(json));
                } catch (IOException | IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void load() {
                if (!Files.exists(path)) return;
                try (Reader in = Files.newBufferedReader(path)) {
                    JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                    for (Field field : entries) {
                        if (json.has(field.getName())) field.set(instance, GSON.fromJson(json.get(field.getName()), field.getGenericType()));
                    }
                } catch (IOException | IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
