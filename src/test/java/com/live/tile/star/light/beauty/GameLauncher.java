package com.live.tile.star.light.beauty;

import android.os.Looper;

import cn.thinkingdata.server.RemoteConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.io.File;
import java.io.IOException;
import com.unity3d.player.UnityPlayer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program the way Android does (MyApplication, then the launcher AppActivity) and plays
 * the game's part: each line of the file named by -Dunity.calls is a static call the game makes
 * ("class method arg..."; a double-quoted argument may hold spaces and \" quotes), "wait MS" to
 * let the app run for that long, or "background MS" to leave the app for that long and come back. Each call's return value is printed, or the exception it threw.
 * The remote-config server stand-in runs on this machine meanwhile; the Firebase Remote Config
 * console is examples/firebase_remote_config.json unless -Dfirebase.remoteconfig.file names another,
 * and the store's catalogue examples/billing_catalog.json unless -Dbilling.catalog does.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    public static final int REMOTE_CONFIG_PORT = 38917;
    private static ActivityController<AppActivity> activity;

    @Test
    public void run() throws Exception {
        String calls = System.getProperty("unity.calls");
        if (calls == null) throw new IllegalArgumentException("-Dunity.calls=FILE names the game's calls");
        RemoteConfigServer server = RemoteConfigServer.start(REMOTE_CONFIG_PORT,
                Paths.get(System.getProperty("td.templates", "examples/td_templates.json")));
        if (System.getProperty("firebase.remoteconfig.file") == null) {
            System.setProperty("firebase.remoteconfig.file", "examples/firebase_remote_config.json");
        }
        if (System.getProperty("billing.catalog") == null) {
            System.setProperty("billing.catalog", "examples/billing_catalog.json");
        }
        try {
            activity = Robolectric.buildActivity(AppActivity.class).setup();
            for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                try {
                    System.out.println("= " + play(line));
                } catch (InvocationTargetException e) {
                    System.out.println("! " + e.getCause());
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper for ms of app time, giving background work the same time. */
    public static void waitFor(long ms) throws InterruptedException {
        long step = 50;
        for (long t = 0; t < ms; t += step) {
            Thread.sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /** The player leaves the app for ms and comes back. */
    public static void background(ActivityController<AppActivity> activity, long ms) throws InterruptedException {
        activity.pause().stop();
        waitFor(ms);
        activity.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the setting property at a new file holding json (a console, a catalogue). */
    public static void useFile(String property, String json) throws IOException {
        File file = File.createTempFile("setting", ".json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(property, file.getPath());
    }

    /** The last message the game got through method, or null. */
    public static String lastMessage(String method) {
        String found = null;
        for (String m : UnityPlayer.messages) if (m.startsWith("SDKManager " + method + " ")) found = m;
        return found;
    }

    /** One game call: "wait MS", "background MS" (the player leaves the app) or "class method arg...". */
    public static Object play(String line) throws Exception {
        List<String> words = split(line);
        if (words.get(0).equals("wait")) {
            waitFor(Long.parseLong(words.get(1)));
            return "waited " + words.get(1) + " ms";
        }
        if (words.get(0).equals("background")) {
            background(activity, Long.parseLong(words.get(1)));
            return "back after " + words.get(1) + " ms";
        }
        Class<?> type = Class.forName(words.get(0));
        List<String> args = words.subList(2, words.size());
        for (Method m : type.getMethods()) {
            if (!m.getName().equals(words.get(1)) || !Modifier.isStatic(m.getModifiers())
                    || m.getParameterCount() != args.size()) continue;
            Object[] values = new Object[args.size()];
            Class<?>[] params = m.getParameterTypes();
            for (int i = 0; i < values.length; i++) values[i] = convert(args.get(i), params[i]);
            Object result = m.invoke(null, values);
            shadowOf(Looper.getMainLooper()).idle();
            return m.getReturnType() == void.class ? "(void)" : result;
        }
        throw new NoSuchMethodException(line);
    }

    private static Object convert(String text, Class<?> type) {
        if (type == int.class) return Integer.parseInt(text);
        if (type == long.class) return Long.parseLong(text);
        if (type == boolean.class) return Boolean.parseBoolean(text);
        if (type == double.class) return Double.parseDouble(text);
        if (type == float.class) return Float.parseFloat(text);
        return text;
    }

    /** Words split on spaces; a word in double quotes may hold spaces. */
    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        boolean started = false;
        char[] chars = line.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c == '\\' && quoted && i + 1 < chars.length) {
                word.append(chars[++i]);
            } else if (c == '"') {
                quoted = !quoted;
                started = true;
            } else if (c == ' ' && !quoted) {
                if (started) words.add(word.toString());
                word.setLength(0);
                started = false;
            } else {
                word.append(c);
                started = true;
            }
        }
        if (started) words.add(word.toString());
        return words.isEmpty() ? Arrays.asList("") : words;
    }
}
