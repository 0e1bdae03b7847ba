@rem reboot.bat: run by SystemUtils.rebootForLinux on Windows, from the working directory: restarts the machine.
shutdown /r /t 0
