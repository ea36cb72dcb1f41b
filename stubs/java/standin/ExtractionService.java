package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/**
 * STAND-IN (part of {@link AppServer}) for the app server's voice extraction: it keeps the uploaded
 * audio, separates it on a task with ffmpeg (the SDK stand-in's binary) and serves the results.
 * The voice is the centre of the stereo image (left plus right, held to the voice band); the
 * accompaniment is what is left when the centre is cancelled (left minus right, on both channels). A task answers
 * 100602 while it runs, 100603 when the separation failed, and BaseResp's success code with the
 * voice as video_url and the accompaniment as cover_url when it is done.
 */
final class ExtractionService {
    static final int SUCCESS = 10000;
    static final int RUNNING = 100602;
    static final int FAILED = 100603;

    private final AppServer server;
    private final File dir;
    /** Task id to its state code. */
    private final Map<String, Integer> tasks = new ConcurrentHashMap<>();

    ExtractionService(AppServer server) throws IOException {
        this.server = server;
        dir = Files.createTempDirectory("extraction").toFile();
        dir.deleteOnExit();
    }

    /** api/upload?name=..: keeps the body as a file; answers the URL it is downloaded from. */
    Object upload(AppServer.Request request) throws IOException {
        String name = new File(request.param("name")).getName();
        String stored = UUID.randomUUID().toString().replace("-", "") + name.substring(name.lastIndexOf('.'));
        Files.write(new File(dir, stored).toPath(), request.data);
        Map<String, Object> answer = answer(SUCCESS, "成功");
        answer.put("url", fileUrl(stored));
        return answer;
    }

    /** api/extraction/create (url): starts separating an uploaded file; answers its task_id. */
    Object createTask(AppServer.Request request) {
        String url = String.valueOf(request.param("url"));
        File source = new File(dir, new File(url.substring(url.indexOf("file=") + 5)).getName());
        if (!url.startsWith(server.url()) || !source.isFile()) {
            return answer(100601, "文件不存在");
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        tasks.put(id, RUNNING);
        Thread worker = new Thread(() -> tasks.put(id,
                separate(source, id + "_voice.mp3", "pan=mono|c0=0.5*c0+0.5*c1,highpass=f=100,lowpass=f=8000")
                        && separate(source, id + "_accompaniment.mp3", "pan=stereo|c0=0.5*c0-0.5*c1|c1=0.5*c0-0.5*c1") ? SUCCESS : FAILED));
        worker.setDaemon(true);
        worker.start();
        Map<String, Object> answer = answer(SUCCESS, "成功");
        answer.put("task_id", id);
        return answer;
    }

    /** api/extraction/state (task_id): the task's state, with the result URLs once it is done. */
    Object taskState(AppServer.Request request) {
        Integer code = tasks.get(String.valueOf(request.param("task_id")));
        if (code == null) {
            return answer(FAILED, "任务不存在");
        }
        Map<String, Object> answer = answer(code, code == SUCCESS ? "成功" : code == RUNNING ? "处理中" : "分离失败");
        if (code == SUCCESS) {
            String id = request.param("task_id");
            answer.put("video_url", fileUrl(id + "_voice.mp3"));
            answer.put("cover_url", fileUrl(id + "_accompaniment.mp3"));
        }
        return answer;
    }

    /** api/download?file=..: the bytes of an uploaded or separated file. */
    Object download(AppServer.Request request) throws IOException {
        File file = new File(dir, new File(String.valueOf(request.param("file"))).getName());
        if (!file.isFile()) {
            throw new IOException("no such file");
        }
        return Files.readAllBytes(file.toPath());
    }

    private boolean separate(File source, String output, String filter) {
        try {
            Process process = new ProcessBuilder(new DefaultFFMPEGLocator().getExecutablePath(), "-loglevel", "error", "-y",
                    "-i", source.getPath(), "-vn", "-af", "aformat=channel_layouts=stereo," + filter,
                    new File(dir, output).getPath()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            return process.waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    private String fileUrl(String name) {
        return server.url() + "api/download?file=" + name;
    }

    private static Map<String, Object> answer(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }
}
