/*
 * Holds every argument of FileDialog.openDialog so the call can be handed off as a Runnable and
 * run later with the values it was given at construction.
 */
package fendelor.ui;

import javax.microedition.widget.Command;
import javax.microedition.widget.Image;

class DeferredCall3 implements Runnable {
		
		final FileDialog owner;
		final String name;
		final Image listener;
		final Object data;
		final boolean flag;
		final TextMapper mapper;
		final Command[] options;
		
		DeferredCall3(FileDialog owner, String name, Image listener,
				Object data, boolean flag, TextMapper mapper,
				Command[] options) {
			
			this.owner = owner;
			this.name = name;
			this.listener = listener;
			this.data = data;
			this.flag = flag;
			this.mapper = mapper;
			this.options = options;
			
		}
		
		@Override
		public void run() {
			// The fields are final, so each run repeats the same call with the same arguments.
			owner.openDialog(name, listener, data,
					flag, mapper, options);
		}
		
	}
