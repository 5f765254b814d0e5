package mobi.ixletro.image;

/**
 * Receives the loaded text, which is null when nothing could be opened.
 */
public interface TextCallback {

    /**
     * Called when the text load has finished
     * 
     * @param text
     * The loaded text
     */
    public void textLoaded(String text);
}
