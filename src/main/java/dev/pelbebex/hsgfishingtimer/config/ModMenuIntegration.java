/*
 * Builds the Mod Menu settings screen as a 200-wide panel of switches and sliders that write
 * straight into the shared CfgFishingTimer object. A sample bar is drawn behind the widgets, so
 * position, scale and mirror changes show at once.
 */
package dev.pelbebex.hsgfishingtimer.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.pelbebex.blandui.panel.BlandPanel;
import dev.pelbebex.blandui.screen.BlandScreen;
import dev.pelbebex.blandui.widget.BlandSlider;
import dev.pelbebex.blandui.widget.BlandSwitch;
import dev.pelbebex.hsgfishingtimer.feature.FishingTimer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new BlandScreen(parent) {
            @Override public void initLayout() {
                this.addRootPanel(BlandPanel.fixedWidth(200).layoutWidgets(p -> {
                    // Every widget captures this one object, so FishingTimer sees each change on
                    // its next read without a reload.
                    CfgFishingTimer config = ModConfig.getInstance().cfgFishingTimer;

                    p.addWidget(new BlandSwitch(config.bar,
                        toggled -> {
                            config.bar = toggled;
                            // Turning a feature on or off clears the tracked hook, labels and
                            // alert state so ticking restarts from nothing. Because the current
                            // hook is dropped, the timer stays idle until a new hook is loaded.
                            FishingTimer.INSTANCE.resetAll();
                        }, "Show Timer Bar")
                    );
                    p.addWidget(new BlandSwitch(config.sound,
                        toggled -> {
                            config.sound = toggled;
                            FishingTimer.INSTANCE.resetAll();
                        }, "Enable Sound Effect")
                    );
                    p.addWidget(new BlandSwitch(config.macroCheckAlert,
                            toggled -> {
                                config.macroCheckAlert = toggled;
                                FishingTimer.INSTANCE.resetAll();
                            }, "Alert Sounds")
                    );
                    // Mirror only changes how the bar is drawn, so no state reset is needed.
                    p.addWidget(new BlandSwitch(config.mirror,
                        toggled -> config.mirror = toggled, "Mirror")
                    );

                    p.addWidget(new BlandSlider.Double(Component.literal("X"), config.x,
                        mappedValue -> config.x = mappedValue)
                    );
                    p.addWidget(new BlandSlider.Double(Component.literal("Y"), config.y,
                        mappedValue -> config.y = mappedValue)
                    );
                    // Only the scale slider is given an explicit range here, 0 to 32.
                    p.addWidget(new BlandSlider.Double(Component.literal("Scale"), config.scale, 0, 32,
                        mappedValue -> config.scale = mappedValue)
                    );

                    p.addWidget(new BlandSlider.Double(Component.literal("Volume"), config.volume,
                            mappedValue -> config.volume = mappedValue)
                    );
                }));
            }

            @Override public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
                // The demo bar is drawn before the screen's own content, so the widgets stay on
                // top of it, and it uses the current settings every frame.
                FishingTimer.INSTANCE.extractDemoBar(graphics);

                super.extractRenderState(graphics, mouseX, mouseY, a);
            }
        };
    }

}
