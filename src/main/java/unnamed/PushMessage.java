/*
 * Carries a push message's name and data map; only the map is exposed.
 */
package unnamed;

import java.util.Map;

public class PushMessage {

    private String name;

    private Map data;

    public PushMessage(String name, Map data){
        this.name =name;
        this.data = data;
    }

    public Map getData(){
        return this.data;
    }
}
