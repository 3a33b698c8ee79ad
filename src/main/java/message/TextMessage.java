/*
 * Message carrying String content plus a read flag that stays false until setRead changes it;
 * content is null after the no-argument constructor until setContent is called.
 */
package message;

public class TextMessage extends MessageBase<String> {
    public String content;
    public boolean read = false;

    public TextMessage() {
    }

    @Override
    public String getContent() {
        return this.content;
    }

    public boolean getRead() {
        return this.read;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public TextMessage(String content) {
        this.content = content;
    }
}
