/*
 * Holds an integer task type and a username set once in the constructor; getType is
 * package-private.
 */
package zalrano.followers.tracker;

public class FeedTask {

    private int type;
    private String username;

    public FeedTask(int type, String username){
        this.type = type;
        this.username = username;
    }

    int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }
}
