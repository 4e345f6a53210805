// Stand-in for a serial port (a device): what is written goes to the device file, and what the
// device answers is read from the file beside it named <device>.in.
package android.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    private final FileOutputStream output;
    private final FileInputStream input;

    public SerialPort(File device, int baudrate, int flags) throws IOException {
        File answers = new File(device.getPath() + ".in");
        answers.createNewFile();
        output = new FileOutputStream(device, true);
        input = new FileInputStream(answers);
    }

    public InputStream getInputStream() {
        return input;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    public void close() {
        try {
            output.close();
            input.close();
        } catch (IOException ignored) {
        }
    }
}
