// Stand-in for YACL's config serializer: writes a handler's instance out and reads it back.
package dev.isxander.yacl3.config.v2.api;

public interface ConfigSerializer<T> {

    void save();

    void load();
}
