package app.net;

/**
 * One HTTP header: a name and its value.
 */
public final class Header {
    /**
     * Neither value is checked or changed; null and mixed case are kept as given.
     */
    private final String mName;
    private final String mValue;

    public Header(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
