package fendelor.archive;

import java.util.Date;

import fendelor.app.util.StringUtil;
import fendelor.app.util.UrlBase;

public class FileEntry {
 FileEntry match;
 int changeType;
 private boolean deleted;

 public boolean directory;
 public long size;
 public long modified;
 public String url;
 public String name;
 
 public String getUrl() {
  return url;
 }

 public FileEntry(UrlBase base, javax.microedition.io.nqy2.rm file) {
  this.directory = file.ww36();

  if (!this.directory) {
   this.size = file.kfmz();
  }
  this.modified = file.movt();

  String path;
  if (this.directory) {
   path = file.dni2();
  } else {
   path = StringUtil.getDirectory(file.dni2()) + file.gpc0();
  }
  this.url = "file://" + (path.startsWith("/") ? path : "/" + path);
  this.name = base.getRelativePath(this.url);
 }

 FileEntry(String line) {
  parseLine(line);
 }

 public Date getDate() {
  return new Date(modified);
 }

 /** An entry is ignored if it has been marked or its file name starts with "--". */
 public boolean isIgnored() {
  return deleted ? true : FileTask.getFileName(name).startsWith("--");
 }

 public void markDeleted() {
  deleted = true;
 }

 public String getFileName() {
  return FileTask.getFileName(name);
 }

 /** Returns the name without a leading "--" in its file name. */
 public String getPlainName(){
  String fileName = FileTask.getFileName(name);
  String directory = FileTask.getParentPath(name);
  return fileName.startsWith("--") ? FileTask.joinPath(directory,fileName.substring("--".length())) : this.name;
 }


 public String encodedName(boolean keepPath) {
  String view = FileTask.getFileName(name);
  String directory = FileTask.getParentPath(name);
  // Adds "--" to the file name, e.g. "x/y.txt" gives "x/--y.txt", or "--y.txt" without the path.
  // An already prefixed name is returned whole.
  return view.startsWith("--") ? name : keepPath ? FileTask.joinPath(directory,"--"+view) : "--" + view;
 }


 /**
  * Returns 0 if the sizes are equal or the modification dates are equal,
  * 1 if this entry was modified before the given one, 2 if after it,
  * and 3 if the sizes differ and the dates are not compared.
  */
 public int compareWith(FileEntry entry, boolean checkModified) {
  // A date of 0 counts as unknown and yields 3 when the sizes differ.
  int changeType = 0;
  if (size != entry.size) {
   if( checkModified && modified != 0 && entry.modified != 0 ) {
    if( modified != entry.modified ) {
     changeType = modified < entry.modified ? 1 : 2;
    }
   }
   else {
    changeType = 3;
   }
  }

  return changeType;
 }

 public void parseLine(String line) {
  // Format "name;size;modified;type", e.g. "a/b.txt;120;0;f". Lines without four fields leave the
  // entry unchanged, and a non-numeric size or date throws NumberFormatException. Any type but "d"
  // is a file.
  String[] parts = StringUtil.split(line, ';', 4);
  if (parts.length == 4) {
   name = parts[0];
   size = Long.parseLong(parts[1]);
   modified = Long.parseLong(parts[2]);
   directory = parts[3].equals("d");
  }
 }

 @Override
 public String toString() {
  StringBuffer sb = new StringBuffer();
  sb.append(name);
  sb.append(" size: ").append(Long.toString(size));
  sb.append(" changed: ").append(Long.toString(modified));
  sb.append(" ").append(getDate().toString());
  return sb.toString();
 }
}
