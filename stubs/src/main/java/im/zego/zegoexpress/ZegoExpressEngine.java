// Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), whose Java API wraps a native engine
// (camera capture, encoding, RTC transport to ZEGO's servers) that a JVM cannot load.
// What stays real: rooms, users, published streams and barrage messages, kept by ZegoLocalRooms in
// this process; events reach the engines' handlers on the main thread. No audio or video is captured,
// sent or rendered: preview, playback and beautify only record their settings.
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendBarrageMessageCallback;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoBeautifyOption;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * One engine per {@link #createEngine} call (each screen of the app makes its own), all meeting in
 * the rooms of {@link ZegoLocalRooms}:
 * <ul>
 * <li>loginRoom: the others in the room get onRoomUserUpdate(ADD) (if their config asks for user
 * notifications); the new member gets the users (likewise) and the streams already in the room; every
 * member gets onRoomOnlineUserCountUpdate with the new count. A user ID that is already in the room
 * through another engine is logged out there first (one login per user and room).</li>
 * <li>startPublishingStream / stopPublishingStream: the other members get onRoomStreamUpdate(ADD /
 * DELETE); engines playing that stream ID get onPlayerStateUpdate; ZegoLocalRooms' stream listener
 * is told.</li>
 * <li>sendBarrageMessage: the other members get onIMRecvBarrageMessage; the sender's callback gets
 * errorCode 0 and the message ID, or an error code when this engine is not logged into that room.</li>
 * <li>logoutRoom: the engine's stream is withdrawn, its playing stops, the others get DELETE updates
 * and the new count.</li>
 * <li>destroyEngine: destroys the engines that are not logged into a room. An engine that is in a
 * room stands for a user who is still there (another screen, or a test's peer) and keeps its room
 * until it logs out, or until its user logs into that room from a newer engine.</li>
 * </ul>
 * Errors are reported through {@link IZegoEventHandler#onDebugError}; the codes are this stand-in's
 * own.
 */
public class ZegoExpressEngine {

    private static final String TAG = "ZegoExpressEngine";

    private static final int ERROR_INVALID_PARAMETER = 1000001;
    private static final int ERROR_ENGINE_DESTROYED = 1000002;
    private static final int ERROR_APP_SIGN_INVALID = 1001001;
    private static final int ERROR_ROOM_NOT_LOGGED_IN = 1002001;
    private static final int ERROR_ROOM_ALREADY_LOGGED_IN = 1002002;
    private static final int ERROR_ROOM_KICKED_OUT = 1002003;
    private static final int ERROR_STREAM_ID_EMPTY = 1003001;
    private static final int ERROR_STREAM_ID_IN_USE = 1003002;
    private static final int ERROR_ALREADY_PUBLISHING = 1003003;
    private static final int ERROR_MESSAGE_EMPTY = 1009001;

    /** An app sign is 32 bytes written as 64 hexadecimal digits. */
    private static final Pattern APP_SIGN = Pattern.compile("[0-9a-fA-F]{64}");

    private static long lastMessageID;

    private final long appID;
    private final boolean appSignValid;
    private final String realm;
    private final Application application;
    private volatile IZegoEventHandler eventHandler;
    private volatile boolean destroyed;

    // Room state, guarded by ZegoLocalRooms.LOCK.
    private ZegoLocalRooms.Room room;
    private ZegoUser user;
    private String publishingStreamID;
    private final Map<String, ZegoCanvas> playing = new LinkedHashMap<>();

    // Local device settings (nothing is captured or rendered).
    private ZegoCanvas previewCanvas;
    private boolean speakerMuted;
    private int beautifyFeatures;
    private ZegoBeautifyOption beautifyOption = new ZegoBeautifyOption();
    private boolean frontCamera = true;
    private boolean cameraEnabled = true;
    private long processedFrames;

    private ZegoExpressEngine(long appID, String appSign, boolean isTestEnv, Application application) {
        this.appID = appID;
        this.appSignValid = appSign != null && APP_SIGN.matcher(appSign).matches();
        this.realm = appID + (isTestEnv ? "/test" : "/production");
        this.application = application;
    }

    // ---------------------------------------------------------------- engine lifetime

    /**
     * Creates an engine. Engines of the same app ID and environment share rooms. An app sign that is
     * not 64 hexadecimal digits is accepted here but makes loginRoom fail.
     */
    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv,
                                                 ZegoScenario scenario, Application application,
                                                 IZegoEventHandler eventHandler) {
        ZegoExpressEngine engine = new ZegoExpressEngine(appID, appSign, isTestEnv, application);
        engine.eventHandler = eventHandler;
        synchronized (ZegoLocalRooms.LOCK) {
            ZegoLocalRooms.ENGINES.add(engine);
        }
        if (!engine.appSignValid) {
            Log.w(TAG, "createEngine: the app sign is not 64 hex digits; loginRoom will fail");
        }
        return engine;
    }

    /** The most recently created engine that is not destroyed, or null. */
    public static ZegoExpressEngine getEngine() {
        synchronized (ZegoLocalRooms.LOCK) {
            List<ZegoExpressEngine> all = ZegoLocalRooms.ENGINES;
            return all.isEmpty() ? null : all.get(all.size() - 1);
        }
    }

    /**
     * Destroys the engines that are not logged into a room (see the class comment), then calls the
     * callback, if any, on the main thread.
     */
    public static void destroyEngine(final IZegoDestroyCompletionCallback callback) {
        List<ZegoExpressEngine> idle = new ArrayList<>();
        synchronized (ZegoLocalRooms.LOCK) {
            for (ZegoExpressEngine e : ZegoLocalRooms.ENGINES) {
                if (e.room == null) {
                    idle.add(e);
                }
            }
            ZegoLocalRooms.ENGINES.removeAll(idle);
        }
        for (ZegoExpressEngine e : idle) {
            e.markDestroyed();
        }
        if (callback != null) {
            main().post(new Runnable() {
                @Override
                public void run() {
                    callback.onDestroyCompletion();
                }
            });
        }
    }

    void markDestroyed() {
        synchronized (ZegoLocalRooms.LOCK) {
            destroyed = true;
            eventHandler = null;
            room = null;
            user = null;
            publishingStreamID = null;
            playing.clear();
            previewCanvas = null;
        }
    }

    public void setEventHandler(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    // ---------------------------------------------------------------- rooms

    public void loginRoom(final String roomID, ZegoUser user, ZegoRoomConfig config) {
        List<Runnable> out = new ArrayList<>();
        List<Runnable> hooks = new ArrayList<>();
        synchronized (ZegoLocalRooms.LOCK) {
            if (destroyed) {
                Log.w(TAG, "loginRoom on a destroyed engine");
                return;
            }
            if (isEmpty(roomID) || user == null || isEmpty(user.userID)) {
                out.add(error(ERROR_INVALID_PARAMETER, "loginRoom", "room ID and user ID must not be empty"));
            } else if (!appSignValid) {
                out.add(error(ERROR_APP_SIGN_INVALID, "loginRoom",
                        "app sign rejected for app ID " + appID + " (it must be 64 hex digits)"));
            } else if (room != null) {
                if (!room.id.equals(roomID)) {
                    out.add(error(ERROR_ROOM_ALREADY_LOGGED_IN, "loginRoom",
                            "already logged into room " + room.id + "; log out first"));
                }
            } else {
                join(roomID, user, config != null && config.isUserStatusNotify, out, hooks);
            }
        }
        dispatch(out, hooks);
    }

    private void join(final String roomID, ZegoUser who, boolean notify, List<Runnable> out, List<Runnable> hooks) {
        ZegoLocalRooms.Room r = ZegoLocalRooms.room(realm, roomID, true);
        for (ZegoExpressEngine other : new ArrayList<>(r.members.keySet())) {
            if (r.members.get(other).userID.equals(who.userID)) {
                other.leave(out, hooks);
                final String info = "user " + who.userID + " logged into room " + roomID + " from another engine";
                out.add(toEngine(other, new Event() {
                    @Override
                    public void deliver(IZegoEventHandler h) {
                        h.onDebugError(ERROR_ROOM_KICKED_OUT, "loginRoom", info);
                    }
                }));
            }
        }
        r = ZegoLocalRooms.room(realm, roomID, true);   // the kick may have emptied and dropped it

        final ZegoLocalRooms.Member me = new ZegoLocalRooms.Member(who.userID, who.userName, notify);
        final List<ZegoLocalRooms.Member> present = new ArrayList<>(r.members.values());
        for (Map.Entry<ZegoExpressEngine, ZegoLocalRooms.Member> e : r.members.entrySet()) {
            if (e.getValue().userStatusNotify) {
                out.add(toEngine(e.getKey(), new Event() {
                    @Override
                    public void deliver(IZegoEventHandler h) {
                        h.onRoomUserUpdate(roomID, ZegoUpdateType.ADD, users(me));
                    }
                }));
            }
        }
        r.members.put(this, me);
        room = r;
        user = new ZegoUser(who.userID, who.userName);

        if (notify && !present.isEmpty()) {
            out.add(toEngine(this, new Event() {
                @Override
                public void deliver(IZegoEventHandler h) {
                    h.onRoomUserUpdate(roomID, ZegoUpdateType.ADD,
                            users(present.toArray(new ZegoLocalRooms.Member[0])));
                }
            }));
        }
        if (!r.streams.isEmpty()) {
            final List<ZegoStream> streams = new ArrayList<>();
            for (Map.Entry<String, ZegoExpressEngine> s : r.streams.entrySet()) {
                streams.add(stream(s.getKey(), s.getValue().user));
            }
            out.add(toEngine(this, new Event() {
                @Override
                public void deliver(IZegoEventHandler h) {
                    h.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, new ArrayList<>(streams), new JSONObject());
                }
            }));
        }
        countUpdate(r, out);
    }

    public void logoutRoom(String roomID) {
        List<Runnable> out = new ArrayList<>();
        List<Runnable> hooks = new ArrayList<>();
        synchronized (ZegoLocalRooms.LOCK) {
            if (destroyed || room == null) {
                return;
            }
            if (roomID != null && !room.id.equals(roomID)) {
                out.add(error(ERROR_ROOM_NOT_LOGGED_IN, "logoutRoom", "not logged into room " + roomID));
            } else {
                leave(out, hooks);
            }
        }
        dispatch(out, hooks);
    }

    /** Leaves the current room: withdraws the stream, stops playing, tells the others. Under LOCK. */
    private void leave(List<Runnable> out, List<Runnable> hooks) {
        ZegoLocalRooms.Room r = room;
        if (r == null) {
            return;
        }
        final String roomID = r.id;
        if (publishingStreamID != null) {
            withdrawStream(out, hooks);
        }
        for (final String streamID : playing.keySet()) {
            out.add(toEngine(this, new Event() {
                @Override
                public void deliver(IZegoEventHandler h) {
                    h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject());
                }
            }));
        }
        playing.clear();
        final ZegoLocalRooms.Member me = r.members.remove(this);
        room = null;
        user = null;
        for (Map.Entry<ZegoExpressEngine, ZegoLocalRooms.Member> e : r.members.entrySet()) {
            if (e.getValue().userStatusNotify) {
                out.add(toEngine(e.getKey(), new Event() {
                    @Override
                    public void deliver(IZegoEventHandler h) {
                        h.onRoomUserUpdate(roomID, ZegoUpdateType.DELETE, users(me));
                    }
                }));
            }
        }
        countUpdate(r, out);
        ZegoLocalRooms.dropIfEmpty(r);
    }

    private static void countUpdate(ZegoLocalRooms.Room r, List<Runnable> out) {
        final String roomID = r.id;
        final int count = r.members.size();
        for (ZegoExpressEngine e : r.members.keySet()) {
            out.add(toEngine(e, new Event() {
                @Override
                public void deliver(IZegoEventHandler h) {
                    h.onRoomOnlineUserCountUpdate(roomID, count);
                }
            }));
        }
    }

    // ---------------------------------------------------------------- publishing and playing

    public void startPublishingStream(final String streamID) {
        List<Runnable> out = new ArrayList<>();
        List<Runnable> hooks = new ArrayList<>();
        synchronized (ZegoLocalRooms.LOCK) {
            if (destroyed) {
                Log.w(TAG, "startPublishingStream on a destroyed engine");
                return;
            }
            if (isEmpty(streamID)) {
                out.add(error(ERROR_STREAM_ID_EMPTY, "startPublishingStream", "stream ID must not be empty"));
            } else if (room == null) {
                out.add(error(ERROR_ROOM_NOT_LOGGED_IN, "startPublishingStream", "log into a room first"));
            } else if (streamID.equals(publishingStreamID)) {
                return;
            } else if (publishingStreamID != null) {
                out.add(error(ERROR_ALREADY_PUBLISHING, "startPublishingStream",
                        "already publishing " + publishingStreamID));
            } else if (ZegoLocalRooms.roomOfStream(realm, streamID) != null) {
                out.add(error(ERROR_STREAM_ID_IN_USE, "startPublishingStream",
                        "stream " + streamID + " is already published by another user"));
            } else {
                final ZegoLocalRooms.Room r = room;
                publishingStreamID = streamID;
                r.streams.put(streamID, this);
                final ZegoStream s = stream(streamID, user);
                for (ZegoExpressEngine other : r.members.keySet()) {
                    if (other != this) {
                        out.add(toEngine(other, new Event() {
                            @Override
                            public void deliver(IZegoEventHandler h) {
                                h.onRoomStreamUpdate(r.id, ZegoUpdateType.ADD, streams(s), new JSONObject());
                            }
                        }));
                    }
                }
                playerStates(streamID, ZegoPlayerState.PLAYING, out);
                final String userID = user.userID;
                hooks.add(new Runnable() {
                    @Override
                    public void run() {
                        ZegoLocalRooms.firePublished(r.id, userID, streamID);
                    }
                });
            }
        }
        dispatch(out, hooks);
    }

    public void stopPublishingStream() {
        List<Runnable> out = new ArrayList<>();
        List<Runnable> hooks = new ArrayList<>();
        synchronized (ZegoLocalRooms.LOCK) {
            if (destroyed || publishingStreamID == null) {
                return;
            }
            withdrawStream(out, hooks);
        }
        dispatch(out, hooks);
    }

    /** Under LOCK, with a stream being published. */
    private void withdrawStream(List<Runnable> out, List<Runnable> hooks) {
        final ZegoLocalRooms.Room r = room;
        final String streamID = publishingStreamID;
        final String userID = user.userID;
        publishingStreamID = null;
        r.streams.remove(streamID);
        final ZegoStream s = stream(streamID, user);
        for (ZegoExpressEngine other : r.members.keySet()) {
            if (other != this) {
                out.add(toEngine(other, new Event() {
                    @Override
                    public void deliver(IZegoEventHandler h) {
                        h.onRoomStreamUpdate(r.id, ZegoUpdateType.DELETE, streams(s), new JSONObject());
                    }
                }));
            }
        }
        // Players keep waiting for the stream to come back.
        playerStates(streamID, ZegoPlayerState.PLAY_REQUESTING, out);
        hooks.add(new Runnable() {
            @Override
            public void run() {
                ZegoLocalRooms.fireStopped(r.id, userID, streamID);
            }
        });
    }

    /** Tells every engine of this realm that plays the stream its new state. Under LOCK. */
    private void playerStates(final String streamID, final ZegoPlayerState state, List<Runnable> out) {
        for (ZegoExpressEngine e : ZegoLocalRooms.ENGINES) {
            if (e.realm.equals(realm) && e.playing.containsKey(streamID)) {
                out.add(toEngine(e, new Event() {
                    @Override
                    public void deliver(IZegoEventHandler h) {
                        h.onPlayerStateUpdate(streamID, state, 0, new JSONObject());
                    }
                }));
            }
        }
    }

    /**
     * Plays a stream into the canvas: PLAY_REQUESTING, then PLAYING as soon as the stream is (or
     * becomes) published. Needs a room login.
     */
    public void startPlayingStream(final String streamID, ZegoCanvas canvas) {
        List<Runnable> out = new ArrayList<>();
        synchronized (ZegoLocalRooms.LOCK) {
            if (destroyed) {
                Log.w(TAG, "startPlayingStream on a destroyed engine");
                return;
            }
            if (isEmpty(streamID)) {
                out.add(error(ERROR_STREAM_ID_EMPTY, "startPlayingStream", "stream ID must not be empty"));
            } else if (room == null) {
                out.add(error(ERROR_ROOM_NOT_LOGGED_IN, "startPlayingStream", "log into a room first"));
                out.add(toEngine(this, new Event() {
                    @Override
                    public void deliver(IZegoEventHandler h) {
                        h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, ERROR_ROOM_NOT_LOGGED_IN,
                                new JSONObject());
                    }
                }));
            } else {
                boolean already = playing.containsKey(streamID);
                playing.put(streamID, canvas);
                if (!already) {
                    final boolean published = ZegoLocalRooms.roomOfStream(realm, streamID) != null;
                    out.add(toEngine(this, new Event() {
                        @Override
                        public void deliver(IZegoEventHandler h) {
                            h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject());
                            if (published) {
                                h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject());
                            }
                        }
                    }));
                }
            }
        }
        dispatch(out, null);
    }

    public void stopPlayingStream(final String streamID) {
        List<Runnable> out = new ArrayList<>();
        synchronized (ZegoLocalRooms.LOCK) {
            if (destroyed || streamID == null || !playing.containsKey(streamID)) {
                return;
            }
            playing.remove(streamID);
            out.add(toEngine(this, new Event() {
                @Override
                public void deliver(IZegoEventHandler h) {
                    h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject());
                }
            }));
        }
        dispatch(out, null);
    }

    // ---------------------------------------------------------------- messages

    /**
     * Sends a barrage message to the other users of the room. The callback (main thread) gets 0 and
     * the message ID, or an error code when this engine is not logged into roomID or the message is
     * empty.
     */
    public void sendBarrageMessage(final String roomID, String message,
                                   final IZegoIMSendBarrageMessageCallback callback) {
        List<Runnable> out = new ArrayList<>();
        int code;
        String messageID = "";
        synchronized (ZegoLocalRooms.LOCK) {
            if (destroyed) {
                code = ERROR_ENGINE_DESTROYED;
            } else if (room == null || roomID == null || !room.id.equals(roomID)) {
                code = ERROR_ROOM_NOT_LOGGED_IN;
            } else if (isEmpty(message)) {
                code = ERROR_MESSAGE_EMPTY;
            } else {
                code = 0;
                messageID = String.valueOf(++lastMessageID);
                final ZegoBarrageMessageInfo info = new ZegoBarrageMessageInfo();
                info.message = message;
                info.messageID = messageID;
                info.sendTime = System.currentTimeMillis();
                info.fromUser = new ZegoUser(user.userID, user.userName);
                for (ZegoExpressEngine other : room.members.keySet()) {
                    if (other != this) {
                        out.add(toEngine(other, new Event() {
                            @Override
                            public void deliver(IZegoEventHandler h) {
                                ArrayList<ZegoBarrageMessageInfo> list = new ArrayList<>();
                                list.add(copy(info));
                                h.onIMRecvBarrageMessage(roomID, list);
                            }
                        }));
                    }
                }
            }
        }
        if (callback != null) {
            final int resultCode = code;
            final String resultID = messageID;
            out.add(new Runnable() {
                @Override
                public void run() {
                    callback.onIMSendBarrageMessageResult(resultCode, resultID);
                }
            });
        }
        dispatch(out, null);
    }

    // ---------------------------------------------------------------- device settings (recorded only)

    public void startPreview(ZegoCanvas canvas) {
        previewCanvas = canvas;
    }

    public void stopPreview() {
        previewCanvas = null;
    }

    public void muteSpeaker(boolean mute) {
        speakerMuted = mute;
    }

    /** Enables the beautify features whose ZegoBeautifyFeature values are or-ed into the mask. */
    public void enableBeautify(int featureBitmask) {
        beautifyFeatures = featureBitmask;
    }

    public void setBeautifyOption(ZegoBeautifyOption option) {
        if (option != null) {
            beautifyOption = option;
        }
    }

    public void useFrontCamera(boolean enable) {
        frontCamera = enable;
    }

    public void enableCamera(boolean enable) {
        cameraEnabled = enable;
    }

    /** Takes back a texture the app's video pre-processing produced; with no encoder it is only counted. */
    public void sendCustomVideoProcessedTextureData(int textureID, int width, int height,
                                                    long referenceTimeMillisecond) {
        if (!destroyed && cameraEnabled) {
            processedFrames++;
        }
    }

    // ---------------------------------------------------------------- helpers

    private interface Event {
        void deliver(IZegoEventHandler h);
    }

    /** An event for an engine, delivered on the main thread if it still exists and has a handler. */
    private static Runnable toEngine(final ZegoExpressEngine target, final Event event) {
        return new Runnable() {
            @Override
            public void run() {
                IZegoEventHandler h = target.eventHandler;
                if (!target.destroyed && h != null) {
                    event.deliver(h);
                }
            }
        };
    }

    private Runnable error(final int code, final String funcName, final String info) {
        Log.w(TAG, funcName + ": " + code + " " + info);
        return toEngine(this, new Event() {
            @Override
            public void deliver(IZegoEventHandler h) {
                h.onDebugError(code, funcName, info);
            }
        });
    }

    private static void dispatch(List<Runnable> out, List<Runnable> hooks) {
        if (!out.isEmpty()) {
            Handler main = main();
            for (Runnable r : out) {
                main.post(r);
            }
        }
        if (hooks != null) {
            for (Runnable r : hooks) {
                r.run();
            }
        }
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static ArrayList<ZegoUser> users(ZegoLocalRooms.Member... members) {
        ArrayList<ZegoUser> list = new ArrayList<>();
        for (ZegoLocalRooms.Member m : members) {
            list.add(new ZegoUser(m.userID, m.userName));
        }
        return list;
    }

    private static ZegoStream stream(String streamID, ZegoUser owner) {
        ZegoStream s = new ZegoStream();
        s.streamID = streamID;
        s.user = new ZegoUser(owner.userID, owner.userName);
        return s;
    }

    private static ArrayList<ZegoStream> streams(ZegoStream s) {
        ArrayList<ZegoStream> list = new ArrayList<>();
        list.add(stream(s.streamID, s.user));
        return list;
    }

    private static ZegoBarrageMessageInfo copy(ZegoBarrageMessageInfo in) {
        ZegoBarrageMessageInfo c = new ZegoBarrageMessageInfo();
        c.message = in.message;
        c.messageID = in.messageID;
        c.sendTime = in.sendTime;
        c.fromUser = new ZegoUser(in.fromUser.userID, in.fromUser.userName);
        return c;
    }
}
