// Stand-in for the ZEGO Express SDK (im.zego.zegoexpress): the service side. The real engine talks
// to ZEGO's servers; here every room lives in this process, so engines created in one process (one per
// screen, or a test's own engine) meet in the same rooms. Not part of the real SDK's API.
package im.zego.zegoexpress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-process room service behind {@link ZegoExpressEngine}: rooms are kept per app ID and
 * environment (test or production), each with its members (one per engine) and published streams.
 * <p>
 * Hook for a backend stand-in: {@link #setStreamListener} is told whenever a stream starts or stops
 * being published (room, user, stream ID). It is called synchronously on the thread that called the
 * engine (normally the main thread), after the room has been updated, so a listener that does network
 * I/O should hand the work to another thread.
 */
public final class ZegoLocalRooms {

    /** Told when a stream is published in or withdrawn from a room. */
    public interface StreamListener {
        void onStreamPublished(String roomID, String userID, String streamID);

        void onStreamStopped(String roomID, String userID, String streamID);
    }

    static final Object LOCK = new Object();

    /** Engines created and not destroyed, oldest first. */
    static final List<ZegoExpressEngine> ENGINES = new ArrayList<>();

    /** Rooms by realm (app ID + environment), then by room ID. */
    private static final Map<String, Map<String, Room>> REALMS = new HashMap<>();

    private static volatile StreamListener streamListener;

    private ZegoLocalRooms() {
    }

    public static void setStreamListener(StreamListener listener) {
        streamListener = listener;
    }

    /**
     * Destroys every engine without notifying anyone and forgets all rooms, e.g. between tests (the
     * rooms are static state of this process).
     */
    public static void reset() {
        List<ZegoExpressEngine> all;
        synchronized (LOCK) {
            all = new ArrayList<>(ENGINES);
            ENGINES.clear();
            REALMS.clear();
        }
        for (ZegoExpressEngine e : all) {
            e.markDestroyed();
        }
    }

    static Room room(String realm, String roomID, boolean create) {
        Map<String, Room> rooms = REALMS.get(realm);
        if (rooms == null) {
            if (!create) {
                return null;
            }
            rooms = new HashMap<>();
            REALMS.put(realm, rooms);
        }
        Room r = rooms.get(roomID);
        if (r == null && create) {
            r = new Room(realm, roomID);
            rooms.put(roomID, r);
        }
        return r;
    }

    static void dropIfEmpty(Room r) {
        if (r.members.isEmpty()) {
            Map<String, Room> rooms = REALMS.get(r.realm);
            if (rooms != null && rooms.get(r.id) == r) {
                rooms.remove(r.id);
            }
        }
    }

    /** The room (of the realm) where a stream with this ID is published, or null. */
    static Room roomOfStream(String realm, String streamID) {
        Map<String, Room> rooms = REALMS.get(realm);
        if (rooms == null) {
            return null;
        }
        for (Room r : rooms.values()) {
            if (r.streams.containsKey(streamID)) {
                return r;
            }
        }
        return null;
    }

    static void firePublished(String roomID, String userID, String streamID) {
        StreamListener l = streamListener;
        if (l != null) {
            l.onStreamPublished(roomID, userID, streamID);
        }
    }

    static void fireStopped(String roomID, String userID, String streamID) {
        StreamListener l = streamListener;
        if (l != null) {
            l.onStreamStopped(roomID, userID, streamID);
        }
    }

    /** A room: its members (engine → user and options) and its streams (stream ID → publisher). */
    static final class Room {
        final String realm;
        final String id;
        final LinkedHashMap<ZegoExpressEngine, Member> members = new LinkedHashMap<>();
        final LinkedHashMap<String, ZegoExpressEngine> streams = new LinkedHashMap<>();

        Room(String realm, String id) {
            this.realm = realm;
            this.id = id;
        }
    }

    static final class Member {
        final String userID;
        final String userName;
        final boolean userStatusNotify;

        Member(String userID, String userName, boolean userStatusNotify) {
            this.userID = userID;
            this.userName = userName;
            this.userStatusNotify = userStatusNotify;
        }
    }
}
