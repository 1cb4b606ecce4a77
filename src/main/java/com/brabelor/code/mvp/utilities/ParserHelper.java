/*
 * Loads JSON documents into AudioContainer objects with Gson and keeps local copies of them
 * encrypted through EncryptionJson. The public lookup methods first try a copy already in the
 * download folder. Failing that, they seed one from the bundled asset of the same name: encrypted
 * into the download folder when external storage is mounted, otherwise into the app's private
 * files directory. Only when seeding fails do they fetch from the network or hand the work to a
 * CallApi callback. Network fetches parse the text, then save an encrypted copy for later offline
 * reads. All members share the context and the helpers set up by the constructor.
 */
package com.brabelor.code.mvp.utilities;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brabelor.automation.helpers.network.DownloadHelper;
import com.brabelor.automation.utils.MyLog;
import com.brabelor.code.activities.splash.entities.AudioContainer;
import com.brabelor.code.activities.splash.interfaces.CallApi;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;

public class ParserHelper {

    public Context context;
    /**
     * Supplies the default folder string. Readers append file names to it with no separator, while
     * the writers CopyXmlFileFromServer and CopyFileToSDCard insert "/".
     */
    public DownloadHelper downloadHelper;
    public BaseUtilities baseUtilities;
    /**
     * Encrypts the copies this class writes and decrypts the ones it reads. It stays null when its
     * constructor throws, because that exception is only printed.
     */
    public EncryptionJson encryptionHelper;

    /**
     * Instantiates a new parser
     *
     * @param c Context
     */
    public ParserHelper(Context c){
        context = c;
        downloadHelper = new DownloadHelper(context);
        baseUtilities = new BaseUtilities(context);
        // The constructor never fails on an encryption setup error. Methods that later use
        // encryptionHelper run into the null field instead.
        try{
            encryptionHelper = new EncryptionJson(context);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * readLine drops line terminators, so the lines are joined with no separator, for example
     * "{\n\"a\":1\n}" becomes "{\"a\":1}". That is harmless for JSON but not for text where line
     * breaks matter. Bytes are decoded with the platform default charset. A read error is thrown,
     * so a cut-off download is never taken for the whole text.
     */
    private String convertStreamToString(InputStream is) throws IOException {

        StringBuilder sb = new StringBuilder();
        String line;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            while ((line = reader.readLine()) != null)
            {
                sb.append(line);
            }

        }
        finally {
            if (reader != null) {
                try {
                    // Closing the reader also closes the stream passed in. That is why the parse
                    // methods, which hand file and network streams straight to this method, never
                    // close them themselves.
                    reader.close();
                }
                catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    private InputStream getStreamFromString(String xmlString){
        // UTF-8 is a charset every Java platform must support, so the catch is not reached in
        // practice and a stream over the string's UTF-8 bytes is returned.
        InputStream is = null;
        try {
            is = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return is;

    }

    /**
     * Copies a bundled asset into the default download folder, encrypting it on the way so that
     * parseContentOffline and parseVersionOffline can decrypt it. Returns false when an
     * IOException is thrown or the text cannot be encrypted.
     */
    private boolean copyFileFromAssets(String fileName){
        MyLog.d("ParserCls", "started copying file from assets");
        AssetManager assets = context.getAssets();
        // The path is joined the same way parseContentOffline and parseVersionOffline build
        // theirs, so the copy lands exactly where they look for it.
        String internalPath = downloadHelper.getStrDefaultFolder()+fileName;
        // The mkdirs result is not checked. If the folder still cannot be created, opening the
        // FileOutputStream throws an IOException and the method returns false.
        File filePath = new File(downloadHelper.getStrDefaultFolder()+"/");
        if (!filePath.exists())
        {
            filePath.mkdirs();
        }

        InputStream in = null;
        FileOutputStream out = null;
        try
        {
            File localPath = new File(internalPath);
            in = assets.open(fileName);
            // The whole asset is read into memory here, and convertStreamToString closes the asset
            // stream. The variable in is then reused for the encrypted bytes.
            String fileString =  convertStreamToString(in);
            try
            {
                in = getStreamFromString(encryptionHelper.encryptString(fileString));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // The finally block still runs and closes the already closed asset stream again;
                // nothing has been written yet.
                return false;
            }
            out = new FileOutputStream(localPath);
            copyFile(in, out);
            // Each stream is set to null right after closing so the finally block does not close
            // it a second time.
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
            MyLog.d("ParserCls", "success copying file from assets");
            return true;
        }
        catch(IOException e)
        {
            MyLog.d("ParserCls", "failure copying file from assets");
            e.printStackTrace();
            return false;
        }
        finally
        {
            try
            {
                if (in != null) in.close();
                if (out != null) out.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Seeds the app's private files directory instead of the download folder, for when external
     * storage is not mounted. It returns true only after both writes below succeed. Any
     * IOException yields false, so callers then go to the network or the CallApi.
     */
    private boolean copyFileFromAssetsToInternalStorage(String fileName){
        MyLog.d("TAG", "copyFileFromAssetsToInternalStorage started copying file from assets");
        BufferedWriter writer = null;
        FileOutputStream fos = null;

        try {
           writer = new BufferedWriter (new FileWriter(new File (context.getFilesDir()+ File.separator +fileName)));
           String fileString =  convertStreamToString(context.getAssets().open(fileName));
            // If encryption throws, fileString keeps the plain asset text and that is written.
            // This is why parseArticleFromInternalMemory and parseVersionFromInternalMemory fall
            // back to the raw text when decryption fails.
            try {
                fileString =encryptionHelper.encryptString(fileString);
                getStreamFromString(fileString);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            writer.write(fileString);
            writer.close();
            // openFileOutput writes into the same files directory, so this replaces the file the
            // writer just produced with the same text.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(fileString.getBytes());
            fos.close();

            MyLog.d("TAG", "copyFileFromAssetsToInternalStorage finished copying file from assets");
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) writer.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        MyLog.d("TAG", "copyFileFromAssetsToInternalStorage failed copying file from assets");
        return false;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, so each
     * caller closes both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1)
        {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Reads an encrypted copy from the download folder, decrypts it and maps it with Gson.
     * Decryption and parse errors propagate to the caller.
     */
    private AudioContainer parseContentOffline(String strFileToParse) throws Exception {
        AudioContainer container = new AudioContainer();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The pattern is month and day without padding, a two-digit year, and 12-hour time with an
        // AM/PM marker. Date fields in the JSON must match it or Gson fails to parse them.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        File softcopy = new File(downloadHelper.getStrDefaultFolder() + strFileToParse);
        String decryptedText;
        if(softcopy.exists()) {
            InputStream is = new FileInputStream(softcopy);
            String encryptedText = convertStreamToString(is);
            decryptedText = encryptionHelper.decryptString(encryptedText);
            // Gson returns null for empty input, so an empty decrypted text yields null here
            // rather than an empty container.
            container = gson.fromJson(decryptedText, AudioContainer.class);
        }
        else{
            // A missing file is only logged, and the freshly created empty container is returned,
            // not null.
            MyLog.e("parseContentOffline : ", "File Not Found");
        }
        return container;
    }

    /**
     * Same steps and results as parseContentOffline; it reads the same folder and maps to the same
     * type.
     */
    private AudioContainer parseVersionOffline(String strFileToParse) throws Exception {
        AudioContainer container = new AudioContainer();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        File softcopy = new File(downloadHelper.getStrDefaultFolder() + strFileToParse);
        String decryptedText;
        if(softcopy.exists()) {
            InputStream is = new FileInputStream(softcopy);
            String encryptedText = convertStreamToString(is);
            decryptedText = encryptionHelper.decryptString(encryptedText);
            container = gson.fromJson(decryptedText, AudioContainer.class);
        }
        else{
            MyLog.e("parseContentOffline : ", "File Not Found");
        }
        return container;
    }

    /**
     * Reads from the app's private files directory, where copyFileFromAssetsToInternalStorage
     * writes.
     */
    private AudioContainer parseArticleFromInternalMemory(String strFileToParse) throws Exception {
        AudioContainer container = new AudioContainer();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        File softcopy = new File(context.getFilesDir() + File.separator + strFileToParse);
        String decryptedText;
        if(softcopy.exists()) {
            InputStream is = new FileInputStream(softcopy);
            String encryptedText = convertStreamToString(is);
            try
            {
                decryptedText = encryptionHelper.decryptString(encryptedText);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Text that cannot be decrypted is taken as plain JSON. This matches the
                // unencrypted copy written when encryption failed during seeding.
                decryptedText = encryptedText;
            }
            container = gson.fromJson(decryptedText, AudioContainer.class);
        }
        else{
            MyLog.e("parseContentOffline : ", "File Not Found");
        }
        return container;
    }

    /**
     * Same steps as parseArticleFromInternalMemory, including the plain-text fallback when
     * decryption fails.
     */
    private AudioContainer parseVersionFromInternalMemory(String strFileToParse) throws Exception {
        AudioContainer container = new AudioContainer();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        File softcopy = new File(context.getFilesDir() + File.separator + strFileToParse);
        String decryptedText;
        if(softcopy.exists()) {
            InputStream is = new FileInputStream(softcopy);
            String encryptedText = convertStreamToString(is);
            try
            {
                decryptedText = encryptionHelper.decryptString(encryptedText);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                decryptedText = encryptedText;
            }
            container = gson.fromJson(decryptedText, AudioContainer.class);
        }
        else{
            MyLog.e("parseContentOffline : ", "File Not Found");
        }
        return container;
    }

    /**
     * Resolves the version document in this order: existing download-folder copy, then an asset
     * copy seeded to external or internal storage, then a download through parseVersion.
     * parseVersion returns null when offline or on failure, so the result can be null.
     */
    public AudioContainer parseOfflineVersionJson(String strVersionUrl,String strFileName){
        AudioContainer container = null;
        try {
            File softcopy = new File(downloadHelper.getStrDefaultFolder() + strFileName);
            // An existing copy is always preferred, so a stale local file wins over both the asset
            // and the network.
            if (softcopy.exists()) {
                container = parseVersionOffline(strFileName);

            }
               else  if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (copyFileFromAssets(strFileName)) {
                        container = parseVersionOffline(strFileName);

                    } else {
                        // Reached when seeding throws an IOException or encryption fails.
                        // parseVersion downloads, parses and saves an encrypted copy for the next
                        // call.
                        container = parseVersion(strVersionUrl,strFileName);
                    }
                } else {
                    if (copyFileFromAssetsToInternalStorage(strFileName)) {
                        container = parseVersionFromInternalMemory(strFileName);
                    } else {
                        container = parseVersion(strVersionUrl,strFileName);
                    }

                }

            }catch (Exception e) {
                // Any exception, including decryption or parse errors from the offline readers,
                // leaves container null, or whatever was assigned before the throw.
                e.printStackTrace();
            }
        return container;
    }

    /**
     * Follows the same lookup order as parseOfflineVersionJson. When seeding fails, it passes the
     * url and code to the CallApi instead of downloading itself.
     */
    public AudioContainer parseOfflineVersion(String strVersionUrl,String strFileName,int code,final CallApi api){
        AudioContainer container = null;
        try {
            File softcopy = new File(downloadHelper.getStrDefaultFolder() + strFileName);
            if (softcopy.exists()) {
                container = parseVersionOffline(strFileName);

            }
            else{
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (copyFileFromAssets(strFileName)) {
                        container = parseVersionOffline(strFileName);
                    } else {
                        // The container stays null on this path, so the return value says nothing
                        // about the outcome of the CallApi call.
                        api.callVersionApi(strVersionUrl, code);
                    }
                } else {
                    if (copyFileFromAssetsToInternalStorage(strFileName)) {
                        container = parseVersionFromInternalMemory(strFileName);
                    } else {
                        api.callVersionApi(strVersionUrl, code);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return container;
    }

    /**
     * Offline parsing of content json; falls back to the content api if no local copy can be made.
     *
     * @param strContentUrl Content Url
     * @param strFileName   Responsefile name
     * @param code          passed on to the content api
     * @param isFromApp     passed on to the content api
     * @param api           callback used when no local copy is available
     * @return container object
     */
    public AudioContainer parseOfflineContentJson(String strContentUrl,String strFileName,int code,boolean isFromApp, final CallApi api){
        AudioContainer container = null;
        try {
            File softcopy = new File(downloadHelper.getStrDefaultFolder() + strFileName);
            if (softcopy.exists()) {
                // Download-folder copies are encrypted, so a decryption error here jumps to the
                // catch and null is returned.
                container = parseContentOffline(strFileName);

            } else {

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (copyFileFromAssets(strFileName)) {
                        container = parseContentOffline(strFileName);

                    } else {
                        api.callContentApi(strContentUrl, code, isFromApp);
                    }
                } else {
                    if (copyFileFromAssetsToInternalStorage(strFileName)) {
                        // The internal-storage branch uses the tolerant reader, which also accepts
                        // an unencrypted copy.
                        container = parseArticleFromInternalMemory(strFileName);
                    } else {
                        api.callContentApi(strContentUrl, code, isFromApp);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return container;


    }

    /**
     * Offline parsing of language json; falls back to the content api if no local copy can be made.
     *
     * @param strLanguageUrl Language Url
     * @param strFileName    Responsefile name
     * @param code           passed on to the content api
     * @param api            callback used when no local copy is available
     * @return container object
     */
    public AudioContainer parseOfflineLanguageJson(String strLanguageUrl,String strFileName,int code, final CallApi api){
        // Same flow as parseOfflineContentJson, but the fallback uses the two-argument
        // callContentApi and passes no isFromApp flag.
        AudioContainer container = null;
        try {
            File softcopy = new File(downloadHelper.getStrDefaultFolder() + strFileName);
            if (softcopy.exists()) {
                container = parseContentOffline(strFileName);

            } else {

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (copyFileFromAssets(strFileName)) {
                        container = parseContentOffline(strFileName);

                    } else {
                        api.callContentApi(strLanguageUrl, code);
                    }
                } else {
                    if (copyFileFromAssetsToInternalStorage(strFileName)) {
                        container = parseArticleFromInternalMemory(strFileName);
                    } else {
                        api.callContentApi(strLanguageUrl, code);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return container;


    }

    /**
     * Parses the articles.
     *
     * @param strContentUrl content
     * @param fileName      name of the file
     * @return the container
     * @throws Exception the exception
     */
    public AudioContainer parseArticles(String strContentUrl, String fileName) throws Exception {
        AudioContainer container = new AudioContainer();
        InputStream is = null;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        if (baseUtilities.isOnline()) {
            try {
                URL url = new URL(strContentUrl);
                URLConnection urlConnection = url.openConnection();
                // This sets a process-wide system property, so it stays in effect for all code
                // after this call, not only for this connection.
                System.setProperty("http.keepAlive", "false");
                urlConnection.connect();
                is = urlConnection.getInputStream();
                String articlesString = convertStreamToString(is);
                // Failures in download, encryption or parsing are all caught below. The text is
                // parsed before the encrypted copy is saved, so a failed save still returns it and
                // a failed download or parse returns the empty container and saves nothing.
                container = gson.fromJson(articlesString, AudioContainer.class);
                CopyXmlFileFromServer(fileName, getStreamFromString(encryptionHelper.encryptString(articlesString)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else{
                // The offline branch reads the encrypted copy saved by the online branch. A missing
                // file yields an empty container.
                File softcopy = new File(downloadHelper.getStrDefaultFolder()+fileName);
                // Decryption errors on this path are not caught, so they propagate to the caller
                // through the declared throws.
                if (softcopy.exists()) {
                    is = new FileInputStream(softcopy);
                    container = gson.fromJson(encryptionHelper.decryptString(convertStreamToString(is)), AudioContainer.class);
                } else {
                    MyLog.e("parseArticles : ", "File Not Found");
                }

            }

        return container;
        }

    /**
     * Parses the language offline.
     *
     * @return the container
     */
    public AudioContainer parseLanguageOffline() throws Exception {
        AudioContainer container = new AudioContainer();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();// declare Gson
        // The file name comes from a string resource, and only the download folder is checked.
        // There is no asset or network fallback, so a missing file yields an empty container.
        String strFileToParse = context.getResources().getString(R.string.language_json_name_in_assets);
        File isDownloaded = new File(downloadHelper.getStrDefaultFolder() + strFileToParse);
        if (isDownloaded.exists()) {
            InputStream inputStream = new FileInputStream(isDownloaded);
            String encryptedText = convertStreamToString(inputStream);
            // A decryption failure propagates to the caller, unlike the internal-memory readers,
            // which fall back to plain text.
            String decryptedText = encryptionHelper.decryptString(encryptedText);
            container = gson.fromJson(decryptedText, AudioContainer.class);
        }
        return container;
    }

    /**
     * Unlike parseArticles, this returns null, not an empty container, when offline, when the
     * download fails or when the text cannot be parsed.
     */
    public AudioContainer parseVersion(String strVersionUrl,String fileName) throws Exception {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        AudioContainer audioContainer = null;
        InputStream is;

        if (baseUtilities.isOnline()) {
            try {
                URL url = new URL(strVersionUrl);
                URLConnection urlConnection = url.openConnection();
                System.setProperty("http.keepAlive", "false");
                urlConnection.connect();
                is = urlConnection.getInputStream();

                String versionString = convertStreamToString(is);
                audioContainer = gson.fromJson(versionString, AudioContainer.class);
                // The container is assigned before encryption and saving, so an encryption error
                // is printed and the parsed result is still returned.
                CopyXmlFileFromServer(fileName, getStreamFromString(encryptionHelper.encryptString(versionString)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return audioContainer;
    }

    /**
     * Writes an encrypted copy to the download folder, which the offline readers can later
     * decrypt. Failures are only printed, so the caller cannot tell whether the file was saved; if
     * encryption throws, nothing is written.
     */
    public void encryptAndSaveJSON(String fileName, String jsonString){
        try {
            CopyFileToSDCard(fileName, getStreamFromString(encryptionHelper.encryptString(jsonString)));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the stream to the download folder, creating the folder when needed, and closes the
     * given stream. Errors are only printed, so callers get no failure signal.
     */
    private void CopyXmlFileFromServer(String fileName, InputStream inputXml){
        MyLog.w("writing file", fileName + ":" + fileName);
        try{
            // A new DownloadHelper is built for each call here rather than using the
            // downloadHelper field.
            File path = new File(new DownloadHelper(context).getStrDefaultFolder());
            if (!path.exists()){
                path.mkdirs();
            }

            File file = new File(new DownloadHelper(context).getStrDefaultFolder()+"/" + fileName);
            MyLog.d("DOWNOAD HELPER", "to " + file.getPath());
            // The old file is deleted before the new one is opened. If writing then fails, the
            // previous copy is gone and later offline reads find no file.
            if (file.exists()){
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            copyFile(inputXml, out);
            inputXml.close();
            out.flush();
            out.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same steps as CopyXmlFileFromServer, including the delete before writing and the errors that
     * are only printed; only encryptAndSaveJSON calls it.
     */
    private void CopyFileToSDCard(String fileName, InputStream writeToFile){
        MyLog.w("writing file", fileName + ":" + fileName);
        try{
            File path = new File(new DownloadHelper(context).getStrDefaultFolder());
            if (!path.exists()){
                path.mkdirs();
            }
            File file = new File(new DownloadHelper(context).getStrDefaultFolder()+"/" + fileName);
            MyLog.d("DOWNOAD HELPER", "to " + file.getPath());

            if (file.exists()){
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            copyFile(writeToFile, out);
            writeToFile.close();
            out.flush();
            out.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the same lookup order as parseOfflineVersionJson, but with the content readers. Its
     * final fallback, parseArticles, returns an empty container on a failed download and reads the
     * saved copy when offline.
     */
    public AudioContainer parseOffLineArticleJson(String strArticleUrl,String strFileName){
        AudioContainer container = null;
        try {
            File softcopy = new File(downloadHelper.getStrDefaultFolder() + strFileName);
            if (softcopy.exists()) {
                container = parseContentOffline(strFileName);

            }
               else  if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (copyFileFromAssets(strFileName)) {
                        container = parseContentOffline(strFileName);

                    } else {
                        // When the device is offline, parseArticles looks in the download folder
                        // again. The copy is still missing there, so this path returns an empty
                        // container.
                        container = parseArticles(strArticleUrl,strFileName);
                    }
                } else {
                    if (copyFileFromAssetsToInternalStorage(strFileName)) {
                        container = parseArticleFromInternalMemory(strFileName);
                    } else {
                        container = parseArticles(strArticleUrl,strFileName);
                    }

                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        return container;
    }
}
