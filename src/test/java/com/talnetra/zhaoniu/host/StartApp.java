package com.talnetra.zhaoniu.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the app under Robolectric from its launcher against the server
 * stand-in, prints the screen, then reads one command a line from standard input and prints the
 * screen after each. Not a test (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final String HELP = "commands: tap ID [N] | taptext TEXT [N] | type ID TEXT | drag ID DY [N] | install SCHEME | back | restart | wait | screen | quit";

    @Test
    public void run() throws Exception {
        AppHost host = AppHost.start(System.out);
        System.out.println("server stand-in on port " + AppHost.server().port() + "; " + HELP);
        host.show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            String[] w = line.split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "tap":
                        host.tap(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1);
                        break;
                    case "taptext": {
                        String[] t = line.substring(8).trim().split("\\s+(?=\\d+$)");
                        host.tapText(t[0], t.length > 1 ? Integer.parseInt(t[1]) : 1);
                        break;
                    }
                    case "type":
                        host.type(w[1], w.length > 2 ? w[2] : "");
                        break;
                    case "drag": {
                        String[] d = w[2].split("\\s+");
                        host.drag(w[1], Integer.parseInt(d[0]), d.length > 1 ? Integer.parseInt(d[1]) : 1);
                        break;
                    }
                    case "install":
                        host.install(w[1]);
                        break;
                    case "back":
                        host.back();
                        break;
                    case "restart":
                        host.restart();
                        break;
                    case "wait":
                        host.settle();
                        break;
                    case "screen":
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println(HELP);
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            host.show();
        }
    }
}
