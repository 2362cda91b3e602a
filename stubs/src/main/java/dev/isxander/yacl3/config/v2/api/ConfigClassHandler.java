// Stand-in for YACL's config v2 handler, its own builder here: creates the config instance and saves and loads it
// through its serializer.
package dev.isxander.yacl3.config.v2.api;

import java.util.function.Function;

import net.minecraft.resources.Identifier;

public class ConfigClassHandler<T> {

    private final Class<T> type;
    private Function<ConfigClassHandler<T>, ConfigSerializer<T>> serializerFactory;
    private ConfigSerializer<T> serializer;
    private T instance;

    private ConfigClassHandler(Class<T> type) {
        this.type = type;
    }

    public static <T> ConfigClassHandler<T> createBuilder(Class<T> type) {
        return new ConfigClassHandler<>(type);
    }

    public ConfigClassHandler<T> id(Identifier id) {
        return this;
    }

    public ConfigClassHandler<T> serializer(Function<ConfigClassHandler<T>, ConfigSerializer<T>> serializerFactory) {
        this.serializerFactory = serializerFactory;
        return this;
    }

    public ConfigClassHandler<T> build() {
        try {
            this.instance = this.type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        this.serializer = this.serializerFactory.apply(this);
        return this;
    }

    public T instance() {
        return this.instance;
    }

    public void save() {
        this.serializer.save();
    }

    public void load() {
        this.serializer.load();
    }
}
