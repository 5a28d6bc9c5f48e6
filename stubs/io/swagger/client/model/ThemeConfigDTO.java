// Stand-in for the Storeforge API's ThemeConfigDTO: the values a theme setting may take.
package io.swagger.client.model;

public class ThemeConfigDTO {
    /** How the product page lets the shopper pick a variant. */
    public enum VariantSelectorTypeEnum {
        BLOCK("BLOCK"),
        DROPDOWN("DROPDOWN");

        private final String value;

        VariantSelectorTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
