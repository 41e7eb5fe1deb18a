/*
 * Kinds of theme element: the render theme, rendering instructions, rules, styles and atlases.
 */
package org.oscim.theme;

enum ThemeElement {
    RENDER_THEME, RENDERING_INSTRUCTION, RULE, STYLE, ATLAS
}
