package com.briderix.agrovet.paai.helper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.channels.FileChannel;

public class FileHelper {

    /**
     * Both streams are always closed, even when reading or writing throws. The caller must not use
     * them afterwards.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream; a 1024-byte buffer never yields 0, so the loop
            // ends only there.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            try {
                if(out != null) {
                    try {
                        // Flush comes before close, and the nested finally blocks still close out
                        // and then in if flush or close throws.
                        out.flush();
                    } finally {
                        out.close();
                    }
                }
            } finally {
                if(in != null){
                    in.close();
                }
            }
        }
    }

    /**
     * The String overload hands on to the File one, which passes a FileInputStream and a
     * FileOutputStream. Java then picks the channel-based overload, not the buffered stream loop.
     */
    public static void copyFile(String inFilePath, String outFilePath) throws IOException {
        copyFile(new File(inFilePath), new File(outFilePath));
    }

    /**
     * Copy file.
     *
     * @param inFile  the in file
     * @param outFile the out file
     * @throws IOException the iO exception
     */
    public static void copyFile(File inFile, File outFile) throws IOException {
        FileInputStream in = new FileInputStream(inFile);
        try {
            copyFile(in, new FileOutputStream(outFile));
        } finally {
            // Closing twice is harmless; this closes the input when the output can't be opened.
            in.close();
        }
    }

    /**
     * Copy file.
     *
     * @param inStream  the in stream
     * @param outStream the out stream
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static void copyFile(FileInputStream inStream, FileOutputStream outStream) throws IOException {
        FileChannel src = inStream.getChannel();
        FileChannel dst = outStream.getChannel();
        try {
            // Copies from position 0 for the whole current size of the source.
            src.transferTo(0, src.size(), dst);
        } finally {
            try {
                if(src != null) {
                    src.close();
                }
            } finally {
                if(dst != null){
                    dst.close();
                }
            }
        }
    }

    public static String[] parseSqlFile(String filePath) throws IOException{
        return parseSqlFile(new BufferedReader(new FileReader(filePath)));
    }

    public static String[] parseSqlFile(InputStream stream) throws IOException{
        return parseSqlFile(new BufferedReader(new InputStreamReader(stream)));
    }

    public static String[] parseSqlFile(Reader reader) throws IOException{
        return parseSqlFile(new BufferedReader(reader));
    }

    public static String[] parseSqlFile(BufferedReader buffReader) throws IOException{
        StringBuilder entireSqlString = new StringBuilder();

        String line;
        String multiLineCommentState = null;
        try {
            while((line = buffReader.readLine()) != null){
                String trimmedLine = line.trim();

                if(multiLineCommentState == null){
                    if(trimmedLine.startsWith("/*")){
                        if(!trimmedLine.endsWith("*/")){
                            multiLineCommentState = "/*";
                        }
                    }
                    else if(trimmedLine.startsWith("{")){
                        if(!trimmedLine.endsWith("}")){
                            multiLineCommentState = "{";
                        }
                    }
                    else{
                        if(!trimmedLine.startsWith("--") && !trimmedLine.equals("")) {
                            // Lines are joined by a space, so a statement may span lines.
                            entireSqlString.append(entireSqlString.length() > 0 ? " " : "").append(trimmedLine);
                        }
                    }
                }
                else{
                    // Check for the end
                    if(multiLineCommentState.equals("/*")){
                        if(trimmedLine.endsWith("*/")){
                            multiLineCommentState = null;
                        }
                    }
                    else if(multiLineCommentState.equals("{")){
                        if(trimmedLine.endsWith("}")){
                            multiLineCommentState = null;
                        }
                    }
                }
            }
        } finally {
            buffReader.close();
        }
        // Statements are split on every ";". Trailing empty pieces are dropped, and empty input
        // gives one empty string. The reader is closed before returning, also when reading fails.
        return entireSqlString.toString().split(";");
    }
}
