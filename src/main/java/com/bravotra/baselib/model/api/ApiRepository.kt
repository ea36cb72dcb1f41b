/*
 * Wraps the voice-extraction server calls in RxJava Flowables whose blocking OkHttp work runs on
 * the thread that subscribes. The calls chain through their values: uploadAudio streams a local
 * file, emitting percentages as bytes go out and then the uploaded file's url; that url goes to
 * createExtractionTask, whose task id is what queryTaskState polls; downloadFile copies a result
 * url into a caller's stream with byte counts. The JSON calls go through call(), which turns a
 * non-2xx status into an IOException and parses the body with the shared Gson. The client and Gson
 * are shared by every call.
 */
package com.bravotra.baselib.model.api

import com.bravotra.baselib.config.AppConfig
import com.bravotra.baselib.model.entity.BaseResp
import com.bravotra.baselib.model.entity.DownloadProgress
import com.bravotra.baselib.model.entity.ProcessState
import com.bravotra.baselib.model.entity.TaskInfoResp
import com.bravotra.baselib.model.entity.TaskStateResp
import com.bravotra.baselib.model.entity.VoiceExtractionProcessInfo
import com.google.gson.Gson
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.URLEncoder

/**
 * 声音提取用到的服务器接口：上传音频、创建分离任务、查询任务状态、下载结果
 */
object ApiRepository {

    /**
     * One client for every request here, so all calls share its connection pool and dispatcher.
     */
    private val client = OkHttpClient()
    private val gson = Gson()

    /** Uploads the file; progress items (0–100), then one UPLOAD_COMPLETE item with the file's url. */
    fun uploadAudio(path: String, type: Int): Flowable<VoiceExtractionProcessInfo> =
        Flowable.create({ emitter ->
            val file = File(path)
            // The body reads the file only while OkHttp writes it, so progress items are emitted
            // as bytes reach the connection, inside the blocking call below.
            val body = object : RequestBody() {
                override fun contentType() = "application/octet-stream".toMediaType()
                // A known length makes OkHttp send a Content-Length header rather than a chunked
                // body.
                override fun contentLength() = file.length()
                override fun writeTo(sink: BufferedSink) {
                    file.inputStream().use { input ->
                        val buffer = ByteArray(64 * 1024)
                        var sent = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            sink.write(buffer, 0, n)
                            sent += n
                            // The multiplication is done in Long so large files can't overflow.
                            // For example, a 200,000-byte file gives 32, 65 and 98 after the first
                            // three 64 KiB chunks and 100 at the end. An empty file emits no
                            // progress at all, because the loop ends before dividing.
                            emitter.onNext(VoiceExtractionProcessInfo().apply { progress = (sent * 100 / file.length()).toInt() })
                        }
                    }
                }
            }
            // The file name is URL-encoded, so a space becomes "+" and non-ASCII characters become
            // %XX escapes; type is inserted as it is.
            val url = AppConfig.baseUrl + "api/upload?type=$type&name=" + URLEncoder.encode(file.name, "UTF-8")
            // This blocks until the server answers, and writeTo runs within it, so every progress
            // item precedes the final one.
            val resp = call(Request.Builder().url(url).post(body).build(), UploadResp::class.java)
            // An HTTP 200 whose code isn't SUCCESS_CODE also fails, carrying the server's message.
            // Thrown inside create, it reaches the subscriber as onError.
            if (!resp.isSuccess) throw IOException(resp.message)
            // The last item repeats 100, but it is the only one that carries a state and the url.
            emitter.onNext(VoiceExtractionProcessInfo().apply {
                progress = 100
                state = ProcessState.UPLOAD_COMPLETE
                this.url = resp.url
            })
            // The stream completes only after the url item, so it either ends with that item or
            // with an error.
            emitter.onComplete()
        }, BackpressureStrategy.BUFFER)

    /** Starts separating an uploaded file on the server. */
    fun createExtractionTask(url: String): Flowable<TaskInfoResp> = Flowable.fromCallable {
        // The url goes to the server as a form field, not in the query string.
        val form = FormBody.Builder().add("url", url).build()
        val resp = call(Request.Builder().url(AppConfig.baseUrl + "api/extraction/create").post(form).build(), TaskInfoResp::class.java)
        if (!resp.isSuccess) throw IOException(resp.message)
        resp
    }

    /** The task's state as the server answers it (success, still running or failed). */
    fun queryTaskState(taskId: String): Flowable<TaskStateResp> = Flowable.fromCallable {
        // Unlike createExtractionTask, no isSuccess check is made. The reply is returned whatever
        // its code, so the caller can tell a task that is still running from one that failed; only
        // HTTP errors throw.
        val url = AppConfig.baseUrl + "api/extraction/state?task_id=" + URLEncoder.encode(taskId, "UTF-8")
        call(Request.Builder().url(url).build(), TaskStateResp::class.java)
    }

    /** Writes the file at url to output; one progress item per chunk, the last with current == total. */
    fun downloadFile(url: String, output: OutputStream): Flowable<DownloadProgress> =
        Flowable.create({ emitter ->
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} $url")
                // The output stream is neither flushed nor closed here; the caller owns it.
                val body = response.body!!
                // This is -1 when the server sends no length, for example with a chunked body.
                val total = body.contentLength()
                val buffer = ByteArray(64 * 1024)
                var current = 0L
                body.byteStream().use { input ->
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        current += n
                        // When the total is unknown, it is reported as current + 1, so a ratio
                        // stays below 1 until the end. After 1,000 bytes, for example, the item is
                        // (1000, 1001).
                        emitter.onNext(DownloadProgress(current, if (total < 0) current + 1 else total))
                    }
                }
                // The final item with current == total then marks the end. An empty body of
                // unknown length emits a single (0, 0) item.
                if (total < 0) emitter.onNext(DownloadProgress(current, current))
            }
            emitter.onComplete()
        }, BackpressureStrategy.BUFFER)

    /**
     * Runs the request synchronously and closes the response when done. A non-2xx status becomes
     * an IOException naming the code and the url.
     */
    private fun <T> call(request: Request, type: Class<T>): T =
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} ${request.url}")
            // Gson fills only the fields present in the JSON.
            gson.fromJson(response.body!!.string(), type)
        }

    /**
     * Adds the uploaded file's url to BaseResp's code and message.
     */
    private class UploadResp : BaseResp() {
        var url: String? = null
    }
}
