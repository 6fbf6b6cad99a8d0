/*
 * Registers one creative tab listing the three spawn eggs, the redstone cross and the ritual block
 * item, in that order.
 */
package de.prironor.dreadharvest.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "dreadharvest");

    /**
     * Icon and contents are lambdas, so the item objects are only read when the tab is built or
     * shown, after items have been registered.
     */
    public static final RegistryObject<CreativeModeTab> DREAD_TAB = CREATIVE_MODE_TABS.register("dread_tab", () -> CreativeModeTab.builder()
            .withTabsBefore(CreativeModeTabs.f_256731_)
            .m_257941_(Component.m_237115_("itemGroup.dreadharvest"))
            .m_257737_(() -> ModItems.HUSHWALKER_PHASE_3_SPAWN_EGG.get().m_7968_())
            .m_257501_((params, output) -> {
                // Order here sets display order in the tab, so the eggs appear from phase 1 up to
                // phase 3.
                output.m_246326_(ModItems.HUSHWALKER_PHASE_1_SPAWN_EGG.get());
                output.m_246326_(ModItems.HUSHWALKER_PHASE_2_SPAWN_EGG.get());
                output.m_246326_(ModItems.HUSHWALKER_PHASE_3_SPAWN_EGG.get());
                output.m_246326_(ModItems.REDSTONE_CROSS.get());
                output.m_246326_(ModItems.RITUAL_BLOCK.get());
            })
            .m_257652_());

    private ModCreativeTabs() {
    }
}
