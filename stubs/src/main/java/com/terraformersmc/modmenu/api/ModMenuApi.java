// Stand-in for Mod Menu's entrypoint type: a mod hands Mod Menu a factory for its config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {

    ConfigScreenFactory<?> getModConfigScreenFactory();
}
