/*
 * Message that stores any CharSequence exactly as given, without turning it into a String; content
 * stays null after the no-argument constructor.
 */
package message;

public class CharSequenceMessage extends MessageBase<CharSequence> {
    public CharSequence content;

    public CharSequenceMessage() {
    }

    @Override
    public CharSequence getContent() {
        return this.content;
    }

    @Override
    public void setContent(CharSequence content) {
        this.content = content;
    }

    public CharSequenceMessage(CharSequence content) {
        this.content = content;
    }
}
