/*
 * Static map from four MainHandler2 constants, the Huawei, FCM, COS and FTOS assemble-push
 * entries, to one q_2 instance each. It is filled once when the class loads.
 */
package push;

import java.util.HashMap;

public abstract class PushServiceRegistry {
    public static final HashMap<MainHandler2, com.xiaomi.push.q_2> pushServices = new HashMap<>();

    static {
        pushServices.put(MainHandler2.ASSEMBLE_PUSH_HUAWEI, new com.xiaomi.push.q_2());
        pushServices.put(MainHandler2.ASSEMBLE_PUSH_FCM, new com.xiaomi.push.q_2());
        pushServices.put(MainHandler2.ASSEMBLE_PUSH_COS, new com.xiaomi.push.q_2());
        pushServices.put(MainHandler2.ASSEMBLE_PUSH_FTOS, new com.xiaomi.push.q_2());
    }

}
