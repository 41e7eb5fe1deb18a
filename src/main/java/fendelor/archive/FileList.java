/*
 * Builds a list of file entries either by walking directories from one or more base paths or by
 * parsing text lines, and can compare two such lists. Every entry goes through add, which keeps an
 * ordered list and a name-keyed table in step; the list keeps duplicates, while the table keeps
 * the last entry for a name. diff matches reference entries to the other list by name and collects
 * entries that are missing there or whose compareWith result is 2 or 3.
 */
package fendelor.archive;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;

import onyx.util.ArrayOps;
import fendelor.app.util.Comparer;
import fendelor.app.util.ObjectList;
import fendelor.app.util.SortOrder;
import fendelor.app.util.StringUtil;
import fendelor.app.util.UrlBase;

public class FileList {
 private ObjectList entries = new ObjectList();
 private Hashtable byName = new Hashtable();
 /**
  * -1 means no limit. With maxDepth 0, the children of a base path are scanned at level 1, but a
  * directory at level 1 returns before its own children are listed.
  */
 public int maxDepth = -1;
 private int options;

 FileList(){}

 /**
  * Each base path is scanned from level 0, so an exception from any scan aborts construction.
  */
 public FileList(int maxDepth,String[] basePaths,int options) throws Exception {
  this.options = options;
  int pathCount = basePaths.length;
  this.maxDepth = maxDepth;
  for(int i=0;i<pathCount;i++){
   UrlBase base = new UrlBase(basePaths[i]);
   scan(base,base.getUrl(),0);
  }
 }

 public FileList(int maxDepth,String[] basePaths) throws Exception {
  this(maxDepth,basePaths,0);
 }


  public boolean isRecursive(){
   // Bit 0 makes subdirectories below a base path become entries themselves.
   return (options&1)==1;
  }
  
 public int size(){
  return this.entries.getSize();
 }

 public FileEntry get(int index){
  return (FileEntry) this.entries.get(index);
 }

 public FileEntry find(FileEntry entry){
  return (FileEntry) this.byName.get(entry.name);
 }

 public FileEntry findByPath(String path){
  return (FileEntry) this.byName.get(path);
 }

 public FileEntry[] sortedEntries(SortOrder order){
  Comparer comparer = order.getComparer();
  // Trimming first makes the backing array exactly as long as the entry count, so no trailing
  // empty slots are sorted or copied.
  this.entries.trimToSize();
  Object[] entryList = this.entries.getBackingArray();
  Object[] sorted = new Object[entryList.length];
  ArrayOps.copySorted(entryList,sorted,0,comparer);
  FileEntry[] entries = new FileEntry[entryList.length];
  int size = entries.length;
  for(int i=0;i<size;i++){
   entries[i] = (FileEntry) sorted[i];
  }
  return entries;
 }

 public void readList(LineReader reader){
  int lnr=0;
  String line;
  while((line=reader.readLine())!=null){
   // leading "filelist" header lines are skipped
   if(lnr==0 && line.startsWith("filelist")){
    continue;
   }
   // Blank lines are not added but still advance lnr, so a "filelist" line after a blank one is
   // parsed as an entry.
   if(line.trim().length()>0){
    this.add(new FileEntry(line));
   }
   lnr++;
  }
 }

 public static FileList parse(String data){
  // Both getBytes and InputStreamReader use the platform default charset, so the text round-trips
  // unchanged.
  byte[] bytes = data.getBytes();
  ByteArrayInputStream in = new ByteArrayInputStream(bytes);
  LineReader reader = new LineReader(new InputStreamReader(in));
  FileList list = new FileList();
  list.readList(reader);
  return list;
 }


 public static FileList diff(boolean verbose,boolean checkModified,FileList reference,FileList modList){
  FileList diffList = new FileList();
  int size = reference.size();
  for(int i=0;i<size;i++){
   FileEntry entry = reference.get(i);
   FileEntry mod = modList.find(entry);
   // Entries missing from modList are kept with changeType 0.
   if(mod==null){
    diffList.add(entry);
   }
   else{
    entry.match = mod;
	// checks if a target has changed by its size and, if requested, its modification date
    int change = entry.compareWith(mod,checkModified);
    if(verbose){
     System.out.println("change: "+change+" "+entry+" / "+mod);
    }
    entry.changeType = change;
    // Results 0 and 1 are left out. For example, sizes 10 and 12 with dates 300 and 200 give 2, so
    // the entry is kept; dates 100 and 200 give 1, so it is dropped.
    switch(change){
     case 2:
      diffList.add(entry);
      break;
     case 3:
      diffList.add(entry);
      break;
	}
   }
  }
  return diffList;
 }


 /**
  * Subclasses may return false to stop descent. The directory itself has already been added by
  * then.
  */
 protected boolean accept(String directory,int depth){
  return true;
 }

 private void scan(UrlBase base,String path,int level) throws Exception {
  javax.microedition.io.nqy2.rm file = null;
  try {
   file = (javax.microedition.io.nqy2.rm) javax.microedition.io.jucf.ges8(path, 1);
   if( file == null) throw new Exception("Opening folder/file: \""+path+"\" failed!");

   if( file.xl6v() ){
    boolean isDirectory = file.ww36();
	// add file to the list
	if (isDirectory) {
		// A base path (level 0) never becomes an entry; deeper directories do only when recursive,
		// and files always do.
		if (level>0 && this.isRecursive() ) addEntry( base, file);
	}
	else {
		addEntry( base, file);
	}
    // recursively scan folders
    if ( isDirectory ) {

	 // check if the max recursion level has been reached
	 if ( maxDepth >= 0 && level > maxDepth ) {
		return;
	 }
	 // check if the given path has been accepted
	 if ( !accept( path, level) ) {
		return;
	 }

	 Enumeration files = file.b74s();
     while( files.hasMoreElements() ) {
         String name = (String)files.nextElement();
		 // The child path is the directory part of the current path plus the child name.
		 scan( base, StringUtil.getDirectory(path)+name, level+1 );
     }
    }
   }

  }
  finally{
   // The finally block closes each opened handle, even when a nested scan throws.
   if ( file != null ) {
   	   file.y82u();
   }
  }
 }

 private void addEntry(UrlBase base,javax.microedition.io.nqy2.rm file){
  add(new FileEntry( base, file ));
 }

 private void add(FileEntry entry){
  this.entries.add(entry);
  this.byName.put(entry.name,entry);
 }

 @Override
 public String toString(){
  StringBuffer sb = new StringBuffer();
  for(int i=0,size=size();i<size;i++){
   sb.append(get(i)+"\n");
  }
  return sb.toString();
 }
}
