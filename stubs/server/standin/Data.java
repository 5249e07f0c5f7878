/* Stand-in server (see StandInServer): reads its data files from stubs/data. */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Data {

    /** stubs/data: the standin.data property, else found from the working directory upwards. */
    public static File dir() {
        String set = System.getProperty("standin.data");
        if (set != null) {
            return new File(set);
        }
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File data = new File(d, "stubs/data");
            if (data.isDirectory()) {
                return data;
            }
        }
        throw new IllegalStateException("stubs/data not found");
    }

    /** A JSON object file of stubs/data, read anew each time. */
    public static JsonObject load(String name) throws IOException {
        return JsonParser.parseString(new String(bytes(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Any file of stubs/data (images, documents), by its path there. */
    public static byte[] bytes(String name) throws IOException {
        return Files.readAllBytes(new File(dir(), name).toPath());
    }
}
