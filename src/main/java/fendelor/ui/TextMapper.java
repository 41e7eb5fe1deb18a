package fendelor.ui;

// Interface for a text mapping system that translates keys to translated text
public interface TextMapper {
    // Translate the given text key and return the translated string
    String translateKey(String key);

    /**
     * Same lookup, but takes a fallback value for the key.
     */
    String translateWithDefault(String key, String fallback);

    // Get a description or additional information for the given text key
    String getDescription(String key);
}
