package zalrano.followers.tracker;

import java.io.Serializable;

/**
 * One account in a list: username, full name and picture address. Two rows are the same account
 * when their usernames are equal.
 */
public class UserRow implements Serializable {

    private String username;
    private String fullname;
    private String pp;

    public UserRow(String username, String fullname, String pp) {
        this.username = username;
        this.fullname = fullname;
        this.pp = pp;
    }

    public String getUsername() {
        return username;
    }

    public String getFullname() {
        return fullname;
    }

    public String getPp() {
        return pp;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UserRow && username.equals(((UserRow) other).username);
    }

    @Override
    public int hashCode() {
        return username.hashCode();
    }
}
